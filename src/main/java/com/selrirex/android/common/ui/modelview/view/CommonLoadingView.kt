/*
 * Loading view that keeps its inflated margin and only completes the base class's pre-draw
 * handshake. Once the parent position is known, it marks the reset as done and applies the last
 * requested visibility, defaulting to VISIBLE.
 */
package com.selrirex.android.common.ui.modelview.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout

import com.dallaren.android.eb.R
import com.dallaren.android.log.LogDelegator

open class CommonLoadingView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : CommonMarginTopView(context, attrs, defStyleAttr) {
    companion object {
        private const val TAG = "CommonLoadingView"
    }

    override fun getLayoutId(): Int {
        LogDelegator.i(TAG, "$this.getLayoutId 19: ")
        return R.layout.gb
    }

    override fun onHandlerMarginTop(
        topLocationYInScreen: Int,
        canDisappearViewHeight: Float
    ) {
        (findViewById<LinearLayout>(R.id.tc)?.getLayoutParams() as? FrameLayout.LayoutParams)?.let {
            onResetTopMarginSuccess = true
            // Reads mSetVisibility under the same lock setVisibility uses to write it. The nested
            // lock taken inside super.setVisibility is reentrant, so it does not block.
            synchronized(CommonMarginTopView.Companion) {
                if (mSetVisibility != -1) {
                    super.setVisibility(mSetVisibility)
                } else {
                    super.setVisibility(View.VISIBLE)
                }
            }
        }
    }
}
