/*
 * Reads an image file and returns it as JPEG bytes at quality 100: the file is decoded to a Bitmap
 * and re-encoded, so the output is not the file's original bytes.
 */
package com.dallaren.android.eb.mine.util

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import java.io.ByteArrayOutputStream

object BitmapUtils {

    fun getBitmapByte(path: String): ByteArray {
        val result = PatchProxy.proxy(arrayOf(path), this, changeQuickRedirect, false, 7184)
        if (result.isSupported) return result.result as ByteArray
        // A missing or undecodable file yields an empty array rather than null or an exception.
        val bitmap = BitmapFactory.decodeFile(path) ?: return ByteArray(0)
        var out: ByteArrayOutputStream? = null
        return try {
            out = ByteArrayOutputStream()
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)
            out.toByteArray()
        } finally {
            out?.close()
        }
    }

    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null
}
