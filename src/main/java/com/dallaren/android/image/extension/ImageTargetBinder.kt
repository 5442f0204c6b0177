package com.dallaren.android.image.extension

import android.widget.ImageView
import com.bytedance.lighten.core.s
import com.bytedance.lighten.loader.SmartImageView

/**
 * SmartImageView and plain ImageView targets take different binding calls.
 */
fun s.bindTarget(imageView: ImageView) =
    if (imageView is SmartImageView) {
        a(imageView)
    } else {
        b(imageView)
    }
