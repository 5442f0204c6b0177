/*
 * Lays out a card whose height is always 1.25 times the width it is offered, and starts its
 * decorative animations on demand. onMeasure fills every child except the last to the card's inner
 * area, while the last child gets a fixed width-to-height ratio. renderView loads a drawable,
 * starts an endless scale pulse and plays a Lottie animation, at most once per instance.
 */
package com.dallaren.android.eb.homepage.main.view

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.PathInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import com.selrirex.android.common.ui.image.RoundedImageView
import com.selrirex.android.common.ui.lottie.RecycleLottieView
import com.dallaren.android.eb.R
import com.dallaren.android.image.extension.loadImgFromRes
import com.dallaren.android.ui.anim.createSequence

class JoinMembershipView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    companion object {
        private const val TAG = "JoinMembershipView"
        private const val RATIO = 1.25f
        private const val BUTTON_RATIO = 0.3617021f
    }

    private val view: View =
        inflate(getContext(), R.layout.fa, this)

    private var hasRender: Boolean = false

    /**
     * Callers may invoke this repeatedly. The flag turns every call after the first into a no-op,
     * so the image is not reloaded and no second infinite animator is stacked on the same view.
     */
    fun renderView() {
        if (hasRender) return
        hasRender = true
        findViewById<RoundedImageView>(R.id.q9).loadImgFromRes(R.drawable.vb)

        // endless scale pulse
        createSequence {
            animate {
                targets = listOf(findViewById<ImageView>(R.id.eg))
                // These control points give the common ease-in-out curve, so the pulse slows at
                // both ends of each cycle.
                interpolator = PathInterpolator(0.42f, 0f, 0.58f, 1f)
                repeatCount = ValueAnimator.INFINITE
                // Each 1000 ms cycle grows to 106% and returns to full size, and the infinite
                // repeat count restarts it with no end.
                scale(1f, 1.06f, 1f)
                duration = 1000L
            }
        }.start()

        // lottie
        findViewById<RecycleLottieView>(R.id.ad4).playAnimation()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val realWidth = MeasureSpec.getSize(widthMeasureSpec)
        // The height spec is ignored, so a spec 800 px wide always yields 1000 px of height.
        val realHeight = (realWidth * RATIO).toInt()
        setMeasuredDimension(realWidth, realHeight)

        val childCount = childCount
        for (index in 0 until childCount) {
            val child = getChildAt(index)
            val layoutParams: MarginLayoutParams = child.layoutParams as MarginLayoutParams
            // the last child takes its height from its width
            if (index == childCount - 1) {
                val childWidth =
                    measuredWidth - paddingLeft - paddingRight - layoutParams.leftMargin - layoutParams.rightMargin
                // For example, a child width of 1000 px gives int(361.7021) = 361 px of height,
                // whatever the card's own height is.
                val childHeight = (childWidth * BUTTON_RATIO).toInt()
                child.measure(
                    MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(childHeight, MeasureSpec.EXACTLY)
                )
            } else {
                child.measure(
                    MeasureSpec.makeMeasureSpec(
                        measuredWidth - paddingLeft - paddingRight - layoutParams.leftMargin - layoutParams.rightMargin,
                        MeasureSpec.EXACTLY
                    ),
                    MeasureSpec.makeMeasureSpec(
                        measuredHeight - paddingTop - paddingBottom - layoutParams.topMargin - layoutParams.bottomMargin,
                        MeasureSpec.EXACTLY
                    )
                )
            }
        }
    }
}
