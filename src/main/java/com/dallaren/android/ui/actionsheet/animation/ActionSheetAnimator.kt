/*
 * Slides a view vertically by animating a factor between the two given values and multiplying it
 * by the view's measured height, so the values act as fractions of that height. animateView ends
 * at once for hidden views, waits for a first layout when the view has no size yet, and otherwise
 * attaches the translation listener and starts.
 */
package com.dallaren.android.ui.actionsheet.animation

import android.animation.ValueAnimator
import android.view.View
import com.dallaren.android.ui.anim.Interpolators

class ActionSheetAnimator(startY: Float, endY: Float) : ValueAnimator() {
    private var targetView: View? = null

    private val startValue = startY
    private val endValue = endY

    init {
        // 设置动画时长
        duration = 400L
        interpolator = Interpolators.SLIDE
        // 设置动画的起始值和目标值
        setFloatValues(startValue, endValue)
    }

    fun animateView(view: View) {
        // A gone or invisible view is not animated, but end listeners are still told it ended so
        // that callers waiting on the end carry on.
        if (view.visibility == View.GONE || view.visibility == View.INVISIBLE) {
            // 没有添加过监听器时 listeners 为 null
            listeners?.forEach {
                it.onAnimationEnd(this)
            }
            return
        }
        // 保存目标视图
        this.targetView = view
        targetView?.let {
            // A zero size means the view is not measured yet, so starting waits for the next
            // layout pass; the listener removes itself so it fires only once.
            if (it.measuredHeight == 0 || it.measuredWidth == 0) {
                val listener = object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        v: View?,
                        left: Int,
                        top: Int,
                        right: Int,
                        bottom: Int,
                        oldLeft: Int,
                        oldTop: Int,
                        oldRight: Int,
                        oldBottom: Int
                    ) {
                        targetView?.removeOnLayoutChangeListener(this)
                        addTranslationListener(view.measuredHeight)
                        start()
                    }
                }
                it.addOnLayoutChangeListener(listener)
            } else {
                addTranslationListener(view.measuredHeight)
                start()
            }
        }
    }

    /**
     * 添加平移监听，平移值按传入的View高度乘以动画当前值计算
     */
    private fun addTranslationListener(endValue: Int) {
        // 添加一个更新监听器来更新视图的平移属性
        addUpdateListener { animation ->
            val value = animation.animatedValue as Float
            // The parameter here is the view height, not the field of the same name; e.g. startY
            // 1, endY 0 and a height of 800 move translationY from 800 to 0.
            val translationY = value * endValue
            // 将计算得到的平移值应用于目标视图
            targetView?.translationY = translationY
        }
    }

}
