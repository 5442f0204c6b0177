/*
 * Detects the soft keyboard from global layouts and resizes the first child of an activity's
 * content frame to match. On each layout, the listener that assistActivity registers compares the
 * bottom of the visible window frame with the root height recorded on the first layout. A large
 * drop shrinks the child to that bottom and reports the gap to showCallback; a return restores the
 * first recorded height and reports to hideCallback.
 */
package com.dallaren.android.eb.feedback.history.impl.utils

import android.app.Activity
import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect

import kotlin.jvm.internal.Ref

object KeyboardUtils {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    /**
     * Build it after the activity's content view is set, since init needs a first child in
     * android.R.id.content and keeps that child as outerView.
     */
    class SoftKeyboardAssist(private val activity: Activity) {
        var hideCallback: ((Int)-> Unit) ?= null
        var showCallback: ((Int)-> Unit) ?= null
        private val content: FrameLayout
        private val outerView: View
        /**
         * The outerView height from the first layout pass, used to restore the size when the
         * keyboard hides.
         */
        private var contentHeight: Int = 0
        /**
         * Starts at 0, so any positive first reading passes the change test below and fires one
         * callback.
         */
        private var lastHeight = 0
        private var firstFlag = true

        init {
            content = activity.findViewById<View>(android.R.id.content) as FrameLayout
            outerView = content.getChildAt(0)
        }

        fun assistActivity() {
            if (PatchProxy.proxy(
                    arrayOf(),
                    this,
                    changeQuickRedirect,
                    false,
                    2045
                ).isSupported
            ) {
                return
            }
            val selfLayoutParam = outerView.layoutParams
            // Boxed so the listener can write it; it holds the root view height from the first
            // layout and is not changed after that.
            val usableHeightSansKeyboard = Ref.IntRef()
            usableHeightSansKeyboard.element = 0
            outerView.viewTreeObserver.addOnGlobalLayoutListener(object :
                ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    if (PatchProxy.proxy(
                            arrayOf(),
                            this,
                            changeQuickRedirect,
                            false,
                            2044
                        ).isSupported
                    ) {
                        return
                    }
                    if (firstFlag) {
                        usableHeightSansKeyboard.element = outerView.rootView.height
                        contentHeight = outerView.height
                        firstFlag = false
                    }
                    val heightNow = this@SoftKeyboardAssist.heightNow
                    // Acts only on a change larger than a quarter of the larger height, so small
                    // layout shifts are ignored; e.g. last 2300, now 1400: 900 > 575, so it acts.
                    if (Math.abs(heightNow - lastHeight) > Math.max(heightNow, lastHeight) / 4) {
                        // Shown when more than a quarter of the root height is hidden: root 2400,
                        // bottom 1400 gives 1000 > 600, so showCallback gets 1000; bottom 2300
                        // gives 100, so the hide branch runs and hideCallback gets 100.
                        if (usableHeightSansKeyboard.element - heightNow > usableHeightSansKeyboard
                            .element / 4) {
                            // 键盘弹出
                            selfLayoutParam.height = heightNow
                            // The new height in the shared layout params takes effect only after
                            // requestLayout.
                            outerView.requestLayout()
                            if (showCallback != null || hideCallback != null) {
                                showCallback?.invoke(Math.abs(usableHeightSansKeyboard.element - heightNow))
                            }
                            lastHeight = heightNow
                        } else {
                            // 键盘隐藏
                            selfLayoutParam.height = contentHeight
                            outerView.requestLayout()
                            if (showCallback != null || hideCallback != null) {
                                hideCallback?.invoke(Math.abs(usableHeightSansKeyboard.element - heightNow))
                            }
                            // Stored as contentHeight, not heightNow, so the next change test
                            // measures from the restored height.
                            lastHeight = contentHeight
                        }
                    }
                }
            })
        }

        // 当前可见窗口区域的底部位置
        private val heightNow: Int
            get() {
                val proxy = PatchProxy.proxy(
                    arrayOf(),
                    this,
                    changeQuickRedirect,
                    false,
                    2046
                )
                // A supported patch result replaces the measured bottom.
                if (proxy.isSupported) {
                    return proxy.result as Int
                }
                val rect = Rect(0, 0, 0, 0)
                outerView.getWindowVisibleDisplayFrame(rect)
                return rect.bottom
            }

        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }
}
