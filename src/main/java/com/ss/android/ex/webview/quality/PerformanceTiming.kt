/*
 * An H5 timing field with a mutable timestamp, Long.MIN_VALUE by default.
 */
package com.ss.android.ex.webview.quality

class PerformanceTiming(
    indexKey: String,
    h5Key: String,
    var timestamp: Long = Long.MIN_VALUE
) : H5KeyItem(indexKey, h5Key)
