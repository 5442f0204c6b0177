/*
 * Builds the entrance and exit animations for a text view shown in a popup, each wrapped as a
 * Runnable a caller can post. ShowTextRunnable fades the text in while it slides up from below its
 * resting place. DismissPopupRunnable plays the same 200 ms moves in reverse and dismisses the
 * popup once they end. Both use the same dpF offset, so the text leaves along the path it arrived
 * on.
 */
package com.selrirex.android.common.ui.widget

import android.widget.PopupWindow
import android.widget.TextView
import com.bytedance.minddance.android.common.extend.runSafely
import com.selrirex.android.common.ui.util.ScaleUtil
import com.dallaren.android.appcontext.AppConfigDelegate
import com.dallaren.android.log.LogDelegator
import com.dallaren.android.ui.anim.createSequence

// Scaled dp value in pixels, kept as float for animation offsets
private fun Int.dpF(): Float =
    ScaleUtil.getScale() * (AppConfigDelegate.getContext().resources.displayMetrics.density * this) + 0.5f

/**
 *DESC: vip dialog 展示频繁提示 toast 动画
 */
object VipLimitToastAnimator {
    internal class ShowTextRunnable(private val textView: TextView) : Runnable {
        override fun run() {
            createSequence {
                group {
                    animate {
                        targets = listOf(textView)
                        alpha(*floatArrayOf(0f, 1f))
                        duration = 200
                    }
                    animate {
                        targets = listOf(textView)
                        // Starts 42.dpF() below its resting place and ends at 0; with scale 1 and
                        // density 3 the start is 42 × 3 + 0.5 = 126.5 px.
                        translationY(*floatArrayOf(42.dpF(), 0f))
                        duration = 200
                    }
                }
            }.start()
        }
    }

    internal class DismissPopupRunnable(
        private val textView: TextView,
        private val popupWindow: PopupWindow
    ) : Runnable {
        override fun run() {
            createSequence {
                group {
                    animate {
                        targets = listOf(textView)
                        alpha(*floatArrayOf(1f, 0f))
                        duration = 200
                    }
                    animate {
                        targets = listOf(textView)
                        translationY(*floatArrayOf(0f, 42.dpF()))
                        duration = 200
                    }
                }
                // Dismissal waits for the exit animation's end callback so the fade-out stays
                // visible; runSafely wraps both the log and the dismiss call.
                onEnd = {
                    runSafely {
                        LogDelegator.d("VipLimitToastPopWindow", "dismiss")
                        popupWindow.dismiss()
                    }
                }
            }.start()
        }
    }
}
