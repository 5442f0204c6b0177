package com.dallaren.android.image

import android.graphics.Bitmap
import com.bytedance.lighten.core.listener.f

/**
 * Forwards q to onError and c to onSuccess.
 */
class BitmapLoadCallback(
    private val onError: (Throwable) -> Unit,
    private val onSuccess: (Bitmap) -> Unit,
) : f() {

    override fun q(throwable: Throwable) {
        onError(throwable)
    }

    override fun c(bitmap: Bitmap) {
        onSuccess(bitmap)
    }
}
