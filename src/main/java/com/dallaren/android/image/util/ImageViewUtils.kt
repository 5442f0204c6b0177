/*
 * Provides helpers for the ImageView loaders: the context check, the host test that decides on url
 * rewriting, and scale type mapping.
 */
package com.dallaren.android.image.util

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.widget.ImageView
import com.bytedance.lighten.core.ScaleType
import com.bytedance.lighten.loader.SmartImageView

object ImageViewUtils {
    /**
     * Only a null context or an Activity that is finishing or destroyed counts as dead; any other
     * context counts as alive.
     */
    fun isContextAlive(context: Context?) = if (context == null) {
        false
    } else if (context is Activity && (context.isDestroyed || context.isFinishing)) {
        false
    } else true

    fun hasValidHost(url: String) = runCatching {
        val host = Uri.parse(url).host
        host?.isNotBlank() == true
    }.getOrDefault(false)

    /**
     * Returns null for a SmartImageView, so no scale type is derived from it.
     */
    fun resolveScaleType(imageView: ImageView): ScaleType? {
        if (imageView !is SmartImageView) {
            return mapScaleType(imageView)
        }
        return null
    }

    /**
     * MATRIX and any other unlisted type fall back to CENTER_CROP.
     */
    fun mapScaleType(imageView: ImageView): ScaleType {
        return when (imageView.scaleType) {
            ImageView.ScaleType.CENTER -> ScaleType.CENTER
            ImageView.ScaleType.CENTER_INSIDE -> ScaleType.CENTER_INSIDE
            ImageView.ScaleType.FIT_XY -> ScaleType.FIT_XY
            ImageView.ScaleType.FIT_CENTER -> ScaleType.FIT_CENTER
            ImageView.ScaleType.CENTER_CROP -> ScaleType.CENTER_CROP
            ImageView.ScaleType.FIT_START -> ScaleType.FIT_START
            ImageView.ScaleType.FIT_END -> ScaleType.FIT_END
            else -> ScaleType.CENTER_CROP
        }
    }
}
