/*
 * Passes image display events on to an optional LoadImgCallback and logs every success and
 * failure.
 */
package com.dallaren.android.image.extension

import android.graphics.drawable.Animatable
import android.net.Uri
import android.util.Log
import android.view.View
import android.widget.ImageView
import com.bytedance.lighten.core.ImageInfo
import com.bytedance.lighten.core.listener.ImageDisplayListenerAdapter

class LocalImageCallbackAdapter(private val callback: LoadImgCallback? = null) :
    ImageDisplayListenerAdapter() {

    override fun onFinalImageSet(
        uri: Uri?,
        view: View?,
        info: ImageInfo?,
        animatable: Animatable?
    ) {
        Log.d("ImageViewEx", "success,uri:${uri}")
        // A null uri is passed as the text "null"; the drawable is the view's current one, or null
        // when the view is not an ImageView.
        callback?.onSuccess("$uri", (view as? ImageView)?.drawable)
    }

    override fun onFailure(uri: Uri?, view: View?, throwable: Throwable?) {
        Log.e("ImageViewEx", "failed,uri:${uri} throwable = ${throwable?.message}")
        // A missing throwable is replaced, so onFailed always receives an Exception with a cause.
        callback?.onFailed("$uri", Exception(throwable ?: IllegalStateException("PreKImage do not know why")))
    }
}
