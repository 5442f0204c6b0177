/*
 * Adds a MotivateView to the given FrameLayout, sets its end view and game flag, and plays the
 * asset; when the animation reports completion, it runs the caller's callback and removes the view
 * again.
 */
package com.selrirex.android.common.ui.lottie

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import com.dallaren.android.log.LogDelegator

/**
 * 显示学习激励动画的统一入口
 */
fun showMotivateView(context: Context, parent: FrameLayout, assetId: Int, endView: View?, game: Boolean, onAnimationEnd: (() -> Unit)?) {
    var isEnd = false
    MotivateView(context).also { motivateView ->
        motivateView.destStarView = endView
        motivateView.isGame = game
        parent.addView(motivateView)
        motivateView.show(assetId) {
            // isEnd lets the completion block run only once; if onAnimationEnd throws, removeView
            // is skipped and the error is only logged.
            if (!isEnd) {
                LogDelegator.d("MotivateView", "showMotivateView")
                isEnd = true
                runCatching {
                    onAnimationEnd?.invoke()
                    parent.removeView(motivateView)
                }.onFailure {
                    LogDelegator.e("MotivateView", it, "")
                }
            }
        }
    }
}
