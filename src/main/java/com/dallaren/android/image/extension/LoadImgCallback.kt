/*
 * Receives the outcome of an image load along with the uri text.
 */
package com.dallaren.android.image.extension

import android.graphics.drawable.Drawable

interface LoadImgCallback {
    fun onSuccess(url: String, resource: Drawable?)
    fun onFailed(url: String, exception: Exception)
}
