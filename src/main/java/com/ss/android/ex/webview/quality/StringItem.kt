/*
 * A mutable string value under an index key, empty by default.
 */
package com.ss.android.ex.webview.quality

internal class StringItem(indexKey: String, var value: String = "") : IndexedItem(indexKey)
