/*
 * Attaches a request to a view, using setImageTarget for a SmartImageView and setImageView for any
 * other ImageView.
 */
package com.dallaren.android.image.extension

import android.widget.ImageView
import com.bytedance.lighten.core.ImageRequestBuilder2
import com.bytedance.lighten.loader.SmartImageView

fun ImageRequestBuilder2.bindTarget(imageView: ImageView) =
    if (imageView is SmartImageView) {
        setImageTarget(imageView)
    } else {
        setImageView(imageView)
    }

/**
 * The holder its callers name: ImageTargetBinder.bindTarget(builder, imageView).
 */
object ImageTargetBinder {
    /**
     * Offers the same extension as a plain function call that returns the builder.
     */
    fun bindTarget(builder: ImageRequestBuilder2, imageView: ImageView): ImageRequestBuilder2 =
        builder.bindTarget(imageView)
}
