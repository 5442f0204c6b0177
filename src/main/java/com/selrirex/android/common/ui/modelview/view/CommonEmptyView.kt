/*
 * Empty-state view that sets its content block's top margin once the base class reports the
 * parent's Y position and any refresh offset. The margin puts the block's centre near 45% of
 * screen height, and the view then shows itself with the last requested visibility.
 */
package com.selrirex.android.common.ui.modelview.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout

import com.bytedance.minddance.android.common.screen.ScreenUtils
import com.dallaren.android.eb.R
import com.dallaren.android.log.LogDelegator

open class CommonEmptyView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : CommonMarginTopView(context, attrs, defStyleAttr) {
    companion object {
        private const val TAG = "CommonEmptyView"
    }

    override fun getLayoutId(): Int {
        LogDelegator.i(TAG, "$this.getLayoutId 19: ")
        return R.layout.g5
    }

    /**
     * 根据测量顶部距离和可消失资源位置进行重新设置上边距
     * @param topLocationYInScreen 测量顶部（拥有背景资源位置）的距离
     * @param canDisappearViewHeight 可消失（刷新位置，重合位置顶部的位置及高度）资源位置的位置 - 重合位置距离顶部的位置及高度
     * */
    override fun onHandlerMarginTop(
        topLocationYInScreen: Int,
        canDisappearViewHeight: Float
    ) {
        (findViewById<LinearLayout>(R.id.t_)?.getLayoutParams() as? FrameLayout.LayoutParams)?.let {
            LogDelegator.i(
                TAG,
                "$this.doOnPreDraw 48: ${findViewById<LinearLayout>(R.id.t_).height} , $canDisappearViewHeight"
            )
            // 使内容中心位于屏幕高度 45% 处
            val top: Double = ScreenUtils.getScreenHeight(context) * 0.45
            val v = findViewById<LinearLayout>(R.id.t_).height
            // Example: a screen height of 2000 gives top 900.0, and a content height of 201 gives
            // v / 2 = 100 by integer division. With topLocationYInScreen 300 and
            // canDisappearViewHeight 150 the result is 900 - 100 - 300 + 150 = 650.0, and toInt
            // truncates toward zero.
            val topHeight: Double = (top - v / 2) - topLocationYInScreen + canDisappearViewHeight
            it.topMargin = topHeight.toInt()
            LogDelegator.i(TAG, "$this.doOnPreDraw 51: ${it.topMargin}")
            // Set before the super call so CommonMarginTopView.setVisibility passes the visibility
            // straight through instead of scheduling another pass.
            onResetTopMarginSuccess = true
            super.setVisibility(if (mSetVisibility != -1) mSetVisibility else View.VISIBLE)
        }
    }
}
