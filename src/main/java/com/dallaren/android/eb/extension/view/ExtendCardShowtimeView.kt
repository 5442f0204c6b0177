/*
 * Drives a ConstraintLayout card with two tappable images, R.id.r1 and R.id.r0, and loads a URL
 * into R.id.r0. Each click method wraps the caller's listener in throttleMutexClick on one child.
 * setShowtimeUri starts a high-priority load and, if it fails, retries once. This class inflates
 * no layout, so both ids must belong to children the card already has before these methods are
 * called. Every public method and the failure callback first calls PatchProxy.proxy and return
 * early when it reports isSupported.
 */
package com.dallaren.android.eb.extension.view

import android.content.Context
import android.graphics.drawable.Animatable
import android.net.Uri
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.lighten.core.ImagePiplinePriority
import com.bytedance.lighten.core.ImageInfo
import com.bytedance.lighten.core.listener.ImageDisplayListener
import com.selrirex.android.common.ui.image.RoundedImageView
import com.dallaren.android.eb.R
import com.dallaren.android.image.PreKImage
import com.dallaren.android.log.LogDelegator
import com.dallaren.android.ui.extension.throttleMutexClick

class ExtendCardShowtimeView @JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    // A null callback still installs the throttled handler, which then ignores the tap.
    fun onClickShowTime(callback: View.OnClickListener?) {
        if (PatchProxy.proxy(arrayOf(callback), this, changeQuickRedirect, false, 1407).isSupported) {
            return
        }
        this.findViewById<ImageView>(R.id.r1).throttleMutexClick {
            callback?.onClick(it)
        }
    }

    fun onClickShowTimeGif(callback: View.OnClickListener?) {
        if (PatchProxy.proxy(arrayOf(callback), this, changeQuickRedirect, false, 1409).isSupported) {
            return
        }
        this.findViewById<RoundedImageView>(R.id.r0).throttleMutexClick {
            callback?.onClick(it)
        }
    }


    fun setShowtimeUri(url: String) {
        if (PatchProxy.proxy(arrayOf(url), this, changeQuickRedirect, false, 1408).isSupported) {
            return
        }
        // The URL is logged before loading so it can be matched with the error log in onFailure.
        LogDelegator.d(TAG, "setShowtimeUri $url")
        // Loads into R.id.r0, the same view onClickShowTimeGif wires for clicks.
        // GIFs play on their own: the loader auto-plays animations unless decode options say not.
        PreKImage.load(url).setImageView(this.findViewById(R.id.r0)).setPriority(
            ImagePiplinePriority.HIGH
        ).displayWithListener(object : ImageDisplayListener {
            // Only onFailure has code; the other listener callbacks are empty.
            override fun onStart(uri: Uri, view: View?) {
            }

            override fun onFailure(uri: Uri, view: View?, e: Throwable?) {
                // Here this is the anonymous listener, not the card, while changeQuickRedirect is
                // still the companion's field.
                if (PatchProxy.proxy(arrayOf(uri, view, e), this, changeQuickRedirect, false, 1404).isSupported) {
                    return
                }
                LogDelegator.e(TAG, "onFailed uri:$uri url:$url")
                // The retry uses display() with no listener, so a second failure triggers no
                // further retry: one URL gets at most two attempts. The label
                // this@ExtendCardShowtimeView is needed because plain this is the listener, which
                // has no findViewById.
                PreKImage.load(url).setImageView(this@ExtendCardShowtimeView.findViewById(R.id.r0))
                    .setPriority(ImagePiplinePriority.HIGH).display()
            }

            override fun onFinalImageSet(uri: Uri, view: View?, imageInfo: ImageInfo?, animatable: Animatable?) {
            }

            override fun onIntermediateImageSet(uri: Uri, imageInfo: ImageInfo?) {
            }

            override fun onIntermediateImageFailed(uri: Uri, throwable: Throwable?) {
            }

            override fun onRelease(uri: Uri) {
            }
        })
    }


    companion object {
        /**
         * Tag for both the debug log in setShowtimeUri and the error log on load failure.
         */
        const val TAG = "ExtendCardShowtimeView"
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

}
