/*
 * A mutable timestamp under an index key, Long.MIN_VALUE by default.
 */
package com.ss.android.ex.webview.quality

class TimestampItem(
    indexKey: String,
    var timestamp: Long = Long.MIN_VALUE
) : IndexedItem(indexKey)
