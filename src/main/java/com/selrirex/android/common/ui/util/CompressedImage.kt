/*
 * Holds encoded image bytes with their pixel size and a mutable url.
 */
package com.selrirex.android.common.ui.util

class CompressedImage(
    @JvmField val imageBytes: ByteArray,
    @JvmField val height: Int,
    @JvmField val width: Int,
    @JvmField var url: String
)
