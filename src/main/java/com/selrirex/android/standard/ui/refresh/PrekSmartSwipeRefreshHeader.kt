/*
 * Pull-to-refresh header that inflates R.layout.gf and drives the RecycleLottieView R.id.a1_ from
 * the layout's callbacks. During a pull, onMoving scales the animation with the pull percentage.
 * onStateChanged rewinds it, shows it, or plays it in a loop. Every access looks the view up again
 * by id, and a missing view is skipped through ?.
 */
package com.selrirex.android.standard.ui.refresh

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import com.selrirex.android.common.ui.lottie.RecycleLottieView
import com.selrirex.android.common.ui.util.ScaleUtil
import com.dallaren.android.appcontext.AppConfigDelegate
import com.dallaren.android.eb.R
import com.dallaren.android.ui.extension.visible
import com.scwang.smart.refresh.layout.api.RefreshHeader
import com.scwang.smart.refresh.layout.api.RefreshKernel
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.scwang.smart.refresh.layout.constant.SpinnerStyle

class PrekSmartSwipeRefreshHeader @JvmOverloads constructor(context: Context,
    attrs: AttributeSet? = null): LinearLayout(context, attrs, 0),
        RefreshHeader {

    /**
     * Set through setOnRefreshStatusListener.
     */
    private var listener: RefreshStatusListener? = null

    /**
     * Typed by the empty RefreshMoveListener interface.
     */
    var onRefreshMoveListener: RefreshMoveListener? = null

    init {
        gravity = Gravity.CENTER
        inflate(context, R.layout.gf, this)
    }

    override fun getView(): View {
        return this
    }

    override fun getSpinnerStyle(): SpinnerStyle {
        return SpinnerStyle.Translate
    }

    override fun onHorizontalDrag(percentX: Float, offsetX: Int, offsetMax: Int) {

    }

    override fun setPrimaryColors(vararg colors: Int) {

    }

    override fun onFinish(refreshLayout: RefreshLayout?, success: Boolean): Int {
        return 0
    }

    override fun onMoving(isDragging: Boolean, percent: Float, offset: Int, height: Int,
            maxDragHeight: Int) {
        // 拉动阀值 与 比例 的简单比较
        findViewById<RecycleLottieView>(R.id.a1_)?.scaleX = if (percent >= 1) 1.0f else percent
        // Clamped at full size: percent 0.4 gives 0.4, and percent 1.3 gives 1.0.
        findViewById<RecycleLottieView>(R.id.a1_)?.scaleY = if (percent >= 1) 1.0f else percent
        // pivotY is in pixels, so the vertical pivot sits one pixel below the top edge and pivotX
        // stays at its default.
        findViewById<RecycleLottieView>(R.id.a1_)?.pivotY = 1.0f
    }

    override fun isSupportHorizontalDrag(): Boolean {
        return false
    }

    /**
     * Opening by code is left to the layout's own animation.
     */
    override fun autoOpen(duration: Int, dragRate: Float, animationOnly: Boolean): Boolean {
        return false
    }

    override fun onReleased(refreshLayout: RefreshLayout?, height: Int, maxDragHeight: Int) {

    }

    override fun onStartAnimator(refreshLayout: RefreshLayout?, height: Int, maxDragHeight: Int) {

    }

    override fun onStateChanged(refreshLayout: RefreshLayout?, oldState: RefreshState,
            newState: RefreshState) {
        // Unlisted states, including those after Refreshing, leave the animation as it is until
        // None rewinds it.
        when (newState) {
            // Rewinding on None and on PullDownToRefresh makes each new pull start from frame 0.
            RefreshState.None -> {
                findViewById<RecycleLottieView>(R.id.a1_)?.cancelAnimation()
                findViewById<RecycleLottieView>(R.id.a1_)?.setFrame(0)
            }
            RefreshState.PullDownToRefresh -> {
                findViewById<RecycleLottieView>(R.id.a1_)?.cancelAnimation()
                findViewById<RecycleLottieView>(R.id.a1_)?.setFrame(0)
            }
            RefreshState.ReleaseToRefresh -> {
                findViewById<RecycleLottieView>(R.id.a1_)?.visible()
            }
            RefreshState.Refreshing -> {
                // Restart from frame 0 so every refresh plays from the beginning, then loop until
                // a state that cancels it.
                findViewById<RecycleLottieView>(R.id.a1_)?.cancelAnimation()
                findViewById<RecycleLottieView>(R.id.a1_)?.setFrame(0)
                findViewById<RecycleLottieView>(R.id.a1_)?.playAnimation()
                findViewById<RecycleLottieView>(R.id.a1_)?.loop(true)
            }
            else -> {
            }
        }
    }

    fun setOnRefreshStatusListener(listener: RefreshStatusListener?) {
        this.listener = listener
    }

    override fun onInitialized(kernel: RefreshKernel, maxDragHeight: Int, height: Int) {
        // Same formula as the footer: the density-scaled 20 dp is rounded into left, right and
        // bottom padding.
        val v = ScaleUtil.getScale()*(AppConfigDelegate.context.resources.displayMetrics.density*20) + 0.5f
        setPadding(v.toInt(), 0, v.toInt(), v.toInt())
    }
}
