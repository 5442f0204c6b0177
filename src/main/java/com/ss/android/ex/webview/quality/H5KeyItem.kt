package com.ss.android.ex.webview.quality

/**
 * description: H5性能字段
 */
open class H5KeyItem(
    indexKey: String,
    val h5Key: String
) : IndexedItem(indexKey)
