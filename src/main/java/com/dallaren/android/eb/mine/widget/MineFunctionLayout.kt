/*
 * Builds a row view from a layout holding a title, an optional label, an icon and a container for
 * a caller's own view. setIcon loads the icon from a CDN URL or a drawable resource and then calls
 * startIconAnimator. That method plays a six-step rotation wobble only while MineSharedPs has no
 * true flag for the given key, and IconAnimationListener sets that flag when the wobble starts.
 * setCustomView hides four fixed children and shows the container, and removeCustomView empties
 * and hides it again. Every method returns early when PatchProxy.proxy reports isSupported.
 */
package com.dallaren.android.eb.mine.widget

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.PathInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.selrirex.android.network.api.CDNUrlConvertUtilsDel
import com.dallaren.android.eb.R
import com.dallaren.android.eb.mine.util.MineSharedPs
import com.dallaren.android.image.extension.loadImgFromNetV2
import com.dallaren.android.ui.extension.gone
import com.dallaren.android.ui.extension.visible

class MineFunctionLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    init {
        // Inflating with a non-null root attaches the layout's views as children of this view, so
        // every findViewById below needs this to have run first.
        LayoutInflater.from(context).inflate(R.layout.fd, this)
    }

    fun setTitle(title: String?) {
        if (PatchProxy.proxy(arrayOf(title), this, changeQuickRedirect, false, 7923).isSupported) {
            return
        }
        findViewById<TextView>(R.id.a94).text = title
    }

    fun setLabel(label: String?) {
        if (PatchProxy.proxy(arrayOf(label), this, changeQuickRedirect, false, 7929).isSupported) {
            return
        }
        // TextUtils.isEmpty is true for both null and an empty string, so either one hides the
        // label; any other text is set and the view is shown.
        if (TextUtils.isEmpty(label)) {
            findViewById<TextView>(R.id.q7).gone()
        } else {
            findViewById<TextView>(R.id.q7).text = label
            findViewById<TextView>(R.id.q7).visible()
        }
    }

    fun setIcon(
        @DrawableRes icon: Int,
        iconUrl: String? = null,
        iconAnimationKey: String? = null,
    ) {
        if (PatchProxy.proxy(
                arrayOf(
                    icon, iconUrl, iconAnimationKey
                ), this, changeQuickRedirect, false, 7930
            ).isSupported
        ) {
            return
        }
        // A non-empty iconUrl wins over the resource id and is passed through
        // CDNUrlConvertUtilsDel.fetchWholeUrlForUploadImg before loading. With no URL and an icon
        // of 0, the ImageView keeps whatever it showed before.
        if (!iconUrl.isNullOrEmpty()) {
            findViewById<ImageView>(R.id.q5).loadImgFromNetV2(
                CDNUrlConvertUtilsDel.fetchWholeUrlForUploadImg(
                    iconUrl
                )
            )
        } else if (icon != 0) {
            findViewById<ImageView>(R.id.q5).setImageResource(icon)
        }
        // The wobble is started in every case, even when neither branch set an image.
        startIconAnimator(iconAnimationKey)
    }

    private fun startIconAnimator(iconAnimationKey: String? = null) {
        if (PatchProxy.proxy(arrayOf(iconAnimationKey), this, changeQuickRedirect, false, 7925)
                .isSupported
        ) {
            return
        }
        if (iconAnimationKey.isNullOrEmpty()) {
            return
        }
        // The wobble animation is only played once per key
        val isPlayed = MineSharedPs.getBoolean(iconAnimationKey, false)
        // IconAnimationListener saves the flag when the wobble starts rather than when it ends, so
        // a wobble that is begun and then cancelled still counts as played.
        if (isPlayed) return
        // The six animators turn the icon from 0 to 18, then to -14, 10, -6, 3 and back to 0
        // degrees, so each swing is smaller than the last and the icon ends upright.
        val keyframe0 = ObjectAnimator.ofFloat(
            findViewById<ImageView>(R.id.q5),
            View.ROTATION,
            0F,
            18F
        )
        val keyframe1 = ObjectAnimator.ofFloat(
            findViewById<ImageView>(R.id.q5),
            View.ROTATION,
            18F,
            -14F
        )
        val keyframe2 = ObjectAnimator.ofFloat(
            findViewById<ImageView>(R.id.q5),
            View.ROTATION,
            -14F,
            10F
        )
        val keyframe3 = ObjectAnimator.ofFloat(
            findViewById<ImageView>(R.id.q5),
            View.ROTATION,
            10F,
            -6F
        )
        val keyframe4 = ObjectAnimator.ofFloat(
            findViewById<ImageView>(R.id.q5),
            View.ROTATION,
            -6F,
            3F
        )
        val keyframe5 = ObjectAnimator.ofFloat(
            findViewById<ImageView>(R.id.q5),
            View.ROTATION,
            3F,
            0F
        )
        AnimatorSet().apply {
            // AnimatorSet.setDuration applies to each child, so each step lasts 150 ms and the six
            // sequential steps take 900 ms in all. The interpolator, a cubic Bézier with control
            // points (0.445, 0.05) and (0.55, 0.95), is also set on each step and eases each swing
            // in and out.
            duration = 150L
            interpolator = PathInterpolator(0.445f, 0.05f, 0.55f, 0.95f)
            playSequentially(
                keyframe0,
                keyframe1,
                keyframe2,
                keyframe3,
                keyframe4,
                keyframe5
            )
            addListener(
                IconAnimationListener(
                    keyframe0,
                    keyframe1,
                    keyframe2,
                    keyframe3,
                    keyframe4,
                    keyframe5,
                    iconAnimationKey
                )
            )
            start()
        }
    }

    fun setCustomView(view: View, layoutParams: FrameLayout.LayoutParams? = null) {
        if (PatchProxy.proxy(arrayOf(view, layoutParams), this, changeQuickRedirect, false, 7924)
                .isSupported
        ) {
            return
        }
        // These four views stay hidden after removeCustomView, which only touches the container.
        findViewById<TextView>(R.id.a9v).gone()
        findViewById<View>(R.id.ac8).gone()
        findViewById<ImageView>(R.id.q6).gone()
        findViewById<ImageView>(R.id.q8).gone()

        findViewById<FrameLayout>(R.id.hp).visible()
        // Clearing first keeps at most one custom view in the container. addView throws
        // IllegalStateException if the view already has a different parent.
        findViewById<FrameLayout>(R.id.hp).removeAllViews()
        if (layoutParams == null) {
            findViewById<FrameLayout>(R.id.hp).addView(view)
        } else {
            findViewById<FrameLayout>(R.id.hp).addView(view, layoutParams)
        }
    }

    fun removeCustomView() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 7922).isSupported) {
            return
        }
        findViewById<FrameLayout>(R.id.hp).removeAllViews()
        findViewById<FrameLayout>(R.id.hp).gone()
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
