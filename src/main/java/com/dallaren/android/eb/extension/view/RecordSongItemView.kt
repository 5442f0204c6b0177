/*
 * Fills a list row's title, count text, cover image and an animated image, and forwards throttled
 * clicks to a listener the caller supplies. Each setter looks up its child view by id on every
 * call. The animated image loads through a Fresco controller with autoplay off. Its Animatable
 * arrives later in the controller listener and is stored in gifAnimation, while isAnimatable holds
 * the wanted play state, so playback is correct whichever of setAnimatable or the load finishes
 * first.
 */
package com.dallaren.android.eb.extension.view

import android.content.Context
import android.graphics.drawable.Animatable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.controller.BaseControllerListener
import com.facebook.imagepipeline.image.ImageInfo
import com.selrirex.android.common.ui.image.RoundedImageView
import com.dallaren.android.eb.R
import com.dallaren.android.image.extension.loadImgFromNetV2
import com.dallaren.android.log.LogDelegator
import com.dallaren.android.ui.extension.throttleMutexClick

class RecordSongItemView @JvmOverloads constructor(context: Context,
                                                   attrs: AttributeSet? = null,
                                                   defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr) {

    companion object {
        const val TAG = "RecordSongItemView"
    }

    private var gifAnimation: Animatable? = null
    /**
     * The wanted play state is kept apart from the animation, so a setAnimatable call made before
     * loading ends is still honoured in onFinalImageSet.
     */
    private var isAnimatable: Boolean = false

    fun setAnimatable(isAnimatable: Boolean) {
        this.isAnimatable = isAnimatable
        gifAnimation?.also {
            if (isAnimatable) {
                it.start()
            } else {
                it.stop()
            }
        }
    }

    fun setTitle(title: CharSequence?) {
        findViewById<TextView>(R.id.aah).text = title
    }

    fun setBaseUserCount(countText: CharSequence?) {
        findViewById<TextView>(R.id.aae).text = countText
    }

    fun imgCover(uri: String?) {
        findViewById<RoundedImageView>(R.id.o5).loadImgFromNetV2(uri)
    }

    fun imgShowTime(uri: String?) {
        // The reference is cleared first so setAnimatable never controls an animation left over
        // from an earlier uri. On empty input it stays null and the view's controller is cleared.
        gifAnimation?.stop()
        gifAnimation = null
        if (TextUtils.isEmpty(uri)) {
            LogDelegator.e(TAG, "imgShowTime")
            findViewById<RoundedImageView>(R.id.r0).controller = null
            return
        }
        val controller = Fresco.newDraweeControllerBuilder()
                .setControllerListener(object : BaseControllerListener<ImageInfo>() {
                    // Runs once the final image is set; for a still image animatable is null, so
                    // nothing starts and gifAnimation stays null.
                    override fun onFinalImageSet(id: String?, imageInfo: ImageInfo?, animatable: Animatable?) {
                        super.onFinalImageSet(id, imageInfo, animatable)
                        gifAnimation = animatable
                        if (isAnimatable && animatable != null) {
                            animatable.start()
                        }
                    }
                })
                .setUri(uri)
                .setAutoPlayAnimations(false)
                .setOldController(findViewById<RoundedImageView>(R.id.r0).controller)
                .build()
        findViewById<RoundedImageView>(R.id.r0).controller = controller
    }

    fun recordClickCallback(callback: View.OnClickListener?) {
        // Clicks pass through throttleMutexClick with the clicked view, and a null callback makes
        // clicks do nothing.
        throttleMutexClick {
            callback?.onClick(it)
        }
    }
}
