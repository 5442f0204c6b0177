/*
 * A mutable integer value stored under an index key.
 */
package com.ss.android.ex.webview.quality

class IntItem(
    indexKey: String,
    var value: Int
): IndexedItem(indexKey)
