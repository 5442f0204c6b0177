/*
 * Slides a floating ball partly past the edge and back, using translationX and alpha animations.
 * moveToEdge shifts it out and fades it to half opacity. moveToRight later restores its resting
 * position and full opacity, but only if nothing has moved it back to the edge in the meantime.
 * The isDragging flag and the exact translationX and alpha values are the state that links the two
 * calls.
 */
package com.selrirex.android.common.ui.widget

import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.bytedance.lighten.loader.SmartImageView
import com.selrirex.android.common.ui.util.DelayActionUtil
import com.selrirex.android.common.ui.util.ScaleUtil
import com.dallaren.android.appcontext.AppConfigDelegate
import com.dallaren.android.eb.R
import com.dallaren.android.image.extension.loadImgFromNetV2
import com.dallaren.android.log.LogDelegator

class VipFloatingBall @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    ConstraintLayout(context, attrs, defStyleAttr) {

    private val edge = context.resources.getDimension(R.dimen.x)

    /**
     * True from moveToEdge until the next moveToRight; the delayed return checks it.
     */
    private var isDragging = false

    companion object {
        private const val TAG = "VipFloatingBall"
        private const val DURATION_350 = 350L
        private const val DURATION_1000 = 1000L
    }

    /**
     * The start value is the alpha read when the ball is constructed.
     */
    private val alphaAnimalToHalf = ObjectAnimator.ofFloat(this, "alpha", alpha, 0.5f).apply {
        duration = DURATION_350
    }

    private val alphaAnimalToOne = ObjectAnimator.ofFloat(this, "alpha", 1f).apply {
        duration = DURATION_350
    }

    init {
        LayoutInflater.from(context)
            .inflate(R.layout.kd,this,true)
    }

    fun moveToEdge() {
        isDragging = true
        // width / 2 is integer division, so a 101 px ball shifts to edge + 50.
        val animator = ObjectAnimator.ofFloat(this, "translationX", edge + width / 2)
        animator.duration = DURATION_350
        animator.start()
        LogDelegator.d(TAG, "moveToEdge alpha $alpha")
        // Only a fully opaque ball fades, and the opposite fade is cancelled so the two animations
        // do not fight.
        if (alpha == 1f) {
            alphaAnimalToHalf.start()
            alphaAnimalToOne.cancel()
        }
    }

    fun moveToRight() {
        isDragging = false
        context?.run {
            DelayActionUtil.postDelayAction(this,DURATION_1000){
                // After the DURATION_1000 delay, the ball returns only if it is still exactly at
                // the edge position and at half alpha.
                if (!isDragging && canMoveRight() && alpha == 0.5f) {
                    LogDelegator.d(TAG, "moveToRight alpha $alpha")

                    val animator = ObjectAnimator.ofFloat(this@VipFloatingBall, "translationX", 0f)
                    animator.duration = DURATION_350
                    animator.start()
                    alphaAnimalToOne.start()
                }
            }
        }
    }

    private fun canMoveRight() = translationX == edge + width / 2

    private fun move(dx: Float, dy: Float) {
        LogDelegator.d(TAG, "move deltaX $dx")
        x += dx
        y += dy
    }

    fun setBallImg(url: String?) {
        // Loads the image at 120 dp, scaled, and also passes R.drawable.xg to the loader.
        findViewById<SmartImageView>(R.id.ac3).loadImgFromNetV2(url,(120 * AppConfigDelegate.context.resources.displayMetrics.density * ScaleUtil.scale + 0.5f).toInt(),
            R.drawable.xg)
    }
}
