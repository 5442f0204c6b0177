/*
 * Loading indicator built on CommonLoadingView that claims every touch, so nothing inside or
 * beneath it reacts while it is shown.
 */
package com.selrirex.android.common.ui.modelview

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import com.selrirex.android.common.ui.modelview.view.CommonLoadingView
import com.dallaren.android.log.LogDelegator

class LoadingView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : CommonLoadingView(context, attrs, defStyleAttr) {

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        LogDelegator.d("LoadingView", "onInterceptTouchEvent${ev?.action}")
        return true
    }

    /**
     * Returning true without calling super reports every event as consumed, so children never
     * receive it and views below treat the gesture as handled.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // Swallow all touch events while loading
        return true
    }
}
