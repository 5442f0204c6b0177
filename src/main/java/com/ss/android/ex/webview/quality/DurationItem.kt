/*
 * A duration stored under an index key, starting at Long.MIN_VALUE until it is assigned.
 */
package com.ss.android.ex.webview.quality

class DurationItem(
    indexKey: String,
    var duration: Long = Long.MIN_VALUE
) : IndexedItem(indexKey)
