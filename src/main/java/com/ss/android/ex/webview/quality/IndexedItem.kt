/*
 * Base type that gives every quality item the index key naming it.
 */
package com.ss.android.ex.webview.quality

open class IndexedItem(val indexKey: String)
