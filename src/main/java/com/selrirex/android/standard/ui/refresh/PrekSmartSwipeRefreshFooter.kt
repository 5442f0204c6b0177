/*
 * Load-more footer that wraps a CircleProgressLoadMoreView and moves with the content. Of the
 * layout's callbacks, only onStateChanged, onInitialized and setNoMoreData do anything.
 * PullUpToLoad starts the spinner and LoadFinish hides it. The no-more-data flag goes straight to
 * the child view.
 */
package com.selrirex.android.standard.ui.refresh

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import com.selrirex.android.common.ui.util.ScaleUtil
import com.selrirex.android.standard.ui.loadmore.CircleProgressLoadMoreView
import com.dallaren.android.appcontext.AppConfigDelegate
import com.dallaren.android.eb.R
import com.dallaren.android.log.LogDelegator
import com.dallaren.android.ui.extension.getDimensionPixelSize
import com.scwang.smart.refresh.layout.api.RefreshFooter
import com.scwang.smart.refresh.layout.api.RefreshKernel
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.scwang.smart.refresh.layout.constant.SpinnerStyle

class PrekSmartSwipeRefreshFooter @JvmOverloads constructor(context: Context,
    attrs: AttributeSet? = null): LinearLayout(context, attrs, 0),
        RefreshFooter {

    private val circleProgressLoadMoreView = CircleProgressLoadMoreView(context)

    init {
        gravity = Gravity.CENTER
        val cutUpDp = getDimensionPixelSize(R.dimen.ab)
        // The bottom padding comes from R.dimen.ab; left and right take the child's current left
        // and right coordinates.
        circleProgressLoadMoreView.setPadding(circleProgressLoadMoreView.left, 0,
                circleProgressLoadMoreView.right, cutUpDp)
        circleProgressLoadMoreView.gravity = Gravity.CENTER
        addView(circleProgressLoadMoreView)
    }

    override fun getView(): View {
        return this
    }

    override fun getSpinnerStyle(): SpinnerStyle {
        // Translate moves the footer together with the content.
        return SpinnerStyle.Translate
    }

    override fun onHorizontalDrag(percentX: Float, offsetX: Int, offsetMax: Int) {

    }

    override fun setPrimaryColors(vararg colors: Int) {

    }

    override fun onFinish(refreshLayout: RefreshLayout?, success: Boolean): Int {
        // Zero asks the layout to close with no extra delay.
        return 0
    }

    override fun onMoving(isDragging: Boolean, percent: Float, offset: Int, height: Int,
            maxDragHeight: Int) {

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
        LogDelegator.d(TAG, "onStateChanged oldState=$oldState, newState=$newState")
        // Other states are ignored, so the spinner keeps its last look until LoadFinish.
        if (newState == RefreshState.PullUpToLoad) {
            circleProgressLoadMoreView.onLoading()
        }
        if (newState == RefreshState.LoadFinish) {
            circleProgressLoadMoreView.hideLoading()
        }
    }

    override fun onInitialized(kernel: RefreshKernel, maxDragHeight: Int, height: Int) {
        // For example, scale 1 and density 2 give 1*(2*20)+0.5 = 40.5, which truncates to 40 px;
        // adding 0.5 makes the truncation round to nearest.
        val v = ScaleUtil.getScale()*(AppConfigDelegate.context.resources.displayMetrics.density*20) + 0.5f
        // This pads left, right and bottom but leaves the top at zero.
        setPadding(v.toInt(), 0, v.toInt(), v.toInt())
    }

    override fun setNoMoreData(noMoreData: Boolean): Boolean {
        circleProgressLoadMoreView.setNoMoreData(noMoreData)
        // Returning true tells the layout that the footer shows the no-more-data state itself.
        return true
    }

    companion object {
        const val TAG = "PrekSmartSwipeRefreshFooter"
    }
}
