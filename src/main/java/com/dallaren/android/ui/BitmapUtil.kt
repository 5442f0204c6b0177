/*
 * Decodes a comma-prefixed base64 image string into a Bitmap, returning null for null, empty or
 * undecodable input.
 */
package com.dallaren.android.ui

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64
import com.dallaren.android.log.LogDelegator

/**
 * Bitmap工具类
 */
object BitmapUtil {
    /**
     * base64 转 bitmap
     */
    @JvmStatic
    fun base64ToBitmap(base64Str: String?): Bitmap? {
        base64Str ?: return null
        if (base64Str.isEmpty()) return null
        return try {
            // Only the segment after the first comma is decoded, as in "header,payload". Input
            // with no comma throws here, is logged and yields null.
            val decodeByteArray = Base64.decode(base64Str.split(",")[1], Base64.DEFAULT)
            BitmapFactory.decodeByteArray(decodeByteArray, 0, decodeByteArray.size)
        } catch (e: Exception) {
            LogDelegator.e("BitmapUtil", e, "base64 to bitmap error")
            null
        }
    }
}
