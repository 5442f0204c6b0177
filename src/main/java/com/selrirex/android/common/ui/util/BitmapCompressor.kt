/*
 * Decodes the image at a path and re-encodes it as JPEG at quality 100, returning the bytes with
 * the decoded bitmap's height and width.
 */
package com.selrirex.android.common.ui.util

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.io.ByteArrayOutputStream

object BitmapCompressor {
    fun compressFile(path: String): CompressedImage {
        val bitmap = BitmapFactory.decodeFile(path)
        ByteArrayOutputStream().use { stream ->
            bitmap.compress(
                Bitmap.CompressFormat.JPEG,
                100,
                stream
            )
            return CompressedImage(stream.toByteArray(), bitmap.height, bitmap.width, "")
        }
    }
}
