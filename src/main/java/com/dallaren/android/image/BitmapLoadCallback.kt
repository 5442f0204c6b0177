/*
 * Lets callers pass two lambdas where Lighten expects a progress listener, and every other
 * listener event keeps ProgressListenerAdapter's behavior. The constructor takes onError before
 * onSuccess.
 */
package com.dallaren.android.image

import android.graphics.Bitmap
import com.bytedance.lighten.core.listener.ProgressListenerAdapter

/**
 * Forwards onFailure to onError and onBitmapSet to onSuccess.
 */
class BitmapLoadCallback(
    private val onError: (Throwable) -> Unit,
    private val onSuccess: (Bitmap) -> Unit,
) : ProgressListenerAdapter() {

    override fun onFailure(throwable: Throwable) {
        onError(throwable)
    }

    override fun onBitmapSet(bitmap: Bitmap) {
        onSuccess(bitmap)
    }
}
