/*
 * A LinearLayoutManager, vertical by default, whose smooth scrolls end with the target item's
 * bottom edge lined up with the container's bottom edge. smoothScrollToPosition builds a
 * BottomSmoothScroller, skips position -1, and starts the scroll. The scroller's speed comes from
 * the shared companion millisPerInch. When the scroller stops, it logs and runs onStopCallback.
 * Every override first calls PatchProxy.proxy and returns early when isSupported is true;
 * otherwise it runs its own body.
 */
package com.dallaren.android.eb.feedback.history.impl.view.layout

import android.content.Context
import android.util.DisplayMetrics
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.PatchProxyResult
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.dallaren.android.log.LogDelegator

class BottomLayoutManager(
    context: Context,
    orientation: Int = VERTICAL,
    reverseLayout: Boolean = false
) : LinearLayoutManager(context, orientation, reverseLayout) {

    /**
     * Read only in BottomSmoothScroller.onStop, after super.onStop and the log line. Null means
     * nothing runs when a scroll stops.
     */
    var onStopCallback: (() -> Unit)? = null

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        /**
         * Shared by every instance, since it lives in the companion. calculateSpeedPerPixel
         * divides it by densityDpi, so a smaller value gives a faster scroll.
         */
        var millisPerInch = 25f
    }

    override fun smoothScrollToPosition(recyclerView: RecyclerView, state: RecyclerView.State?, position: Int) {
        if (PatchProxy.proxy(arrayOf<Any?>(recyclerView, state, position), this, changeQuickRedirect, false, 2229).isSupported) {
            return
        }
        val bottomSmoothScroller = BottomSmoothScroller(recyclerView.context)
        // On -1 the method returns without starting a scroll, so onStopCallback does not fire.
        if (position == -1) {
            return
        }
        bottomSmoothScroller.targetPosition = position
        // The scroller's onStop, and so onStopCallback, runs when this scroll ends.
        startSmoothScroll(bottomSmoothScroller)
    }

    /**
     * 讓Bottom向底部滑時, 可以讓所有的item皆可以被滑到beyond container.
     */
    inner class BottomSmoothScroller(context: Context) : LinearSmoothScroller(context) {
        override fun onStop() {
            if (PatchProxy.proxy(emptyArray(), this, changeQuickRedirect, false, 2226).isSupported) {
                return
            }
            super.onStop()
            val tag = "BottomSmoothScroll"
            LogDelegator.d(tag, "onStop: Scroll Stopped")
            onStopCallback?.invoke()
        }

        /**
         * 每px滑動所需的時間
         */
        override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
            val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(displayMetrics), this, changeQuickRedirect, false, 2227)
            if (result.isSupported) {
                return result.result as Float
            }
            // For example, at 480 dpi this gives 25 / 480 ≈ 0.052 ms per pixel, so a 1000 px
            // scroll takes about 52 ms.
            return millisPerInch / displayMetrics.densityDpi
        }

        /**
         * 修改getVerticalSnapPreference方法後, 需要override此方法來調整
         * 捲到指定位置後, beyond container的部分
         *
         * 預設會變成對齊指定方向, 不過指定方向可能會部分位於boundary內
         *
         * @param viewStart int 目標view的可視範圍top
         * @param viewEnd int view的可視範圍end
         * @param boxStart int 可視框範圍top
         * @param boxEnd int 可視框範圍end
         * @param snapPreference int should be one of the following:
         * {@link SNAP_TO_START}, {@link SNAP_TO_END}, or {@link SNAP_TO_ANY}.
         */
        override fun calculateDtToFit(viewStart: Int, viewEnd: Int, boxStart: Int, boxEnd: Int, snapPreference: Int): Int {
            // 使 指定方向 的對齊方式改為 可視框範圍end 與 view可視範圍end 進行對齊
            return boxEnd - viewEnd
        }

        /**
         * SNAP_TO_END: bottom of the item will be aligned to the bottom of the bouncing region.
         */
        override fun getVerticalSnapPreference(): Int {
            // calculateDtToFit ignores snapPreference and returns boxEnd - viewEnd. If the view
            // ends at 1200 and the box ends at 1000, dt is -200, which moves the view up by 200
            // px.
            return SNAP_TO_END
        }
    }

    override fun onItemsMoved(recyclerView: RecyclerView, from: Int, to: Int, itemCount: Int) {
        if (PatchProxy.proxy(arrayOf<Any?>(recyclerView, Integer.valueOf(from), Integer.valueOf(to), Integer.valueOf(itemCount)), this, changeQuickRedirect, false, 2231).isSupported) {
            return
        }
        // The superclass handles the move before the log line runs.
        super.onItemsMoved(recyclerView, from, to, itemCount)
        LogDelegator.d("BottomLayoutManager", "onItemsMoved")
    }

    override fun scrollToPosition(position: Int) {
        if (PatchProxy.proxy(arrayOf<Any?>(Integer.valueOf(position)), this, changeQuickRedirect, false, 2230).isSupported) {
            return
        }
        super.scrollToPosition(position)
    }

}
