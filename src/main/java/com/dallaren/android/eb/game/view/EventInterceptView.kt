/*
 * Touch-blocking FrameLayout: when disabled, it reports every touch as handled without passing it
 * to its children, unless the PatchProxy check answers first.
 */
package com.dallaren.android.eb.game.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect

class EventInterceptView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {
    private var eventEnable = true

    /**
     * Calling it with no argument re-enables touches.
     */
    fun setEventEnable(enable: Boolean = true) {
        this.eventEnable = enable
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        val proxy = PatchProxy.proxy(arrayOf(ev), this, changeQuickRedirect, false, 3246)
        // When the proxy reports itself supported, its result replaces the normal dispatch.
        return if (proxy.isSupported) proxy.result as Boolean else {
            // Returning true marks the event consumed, so the children never receive it.
            if (eventEnable) super.dispatchTouchEvent(ev) else true
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
