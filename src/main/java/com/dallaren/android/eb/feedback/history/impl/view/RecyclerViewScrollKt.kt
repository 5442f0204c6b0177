/*
 * Scrolls a RecyclerView to its last item. countRemainingItems measures how far the first visible
 * item is from the last adapter position, and scrollToLastItem uses that distance to choose
 * between a direct smooth scroll and an instant jump followed by a smooth scroll on the next
 * animation frame. Both functions first call PatchProxy.proxy with the static flag true and skip
 * their own body when it reports isSupported, countRemainingItems then returning its result as an
 * Int.
 */
package com.dallaren.android.eb.feedback.history.impl.view

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.PatchProxyResult
import com.bytedance.hotfix.base.ChangeQuickRedirect

/**
 * Top-level hook handed to PatchProxy.proxy by both functions and by the posted Runnable.
 */
@JvmField
var changeQuickRedirect: ChangeQuickRedirect? = null

fun countRemainingItems(recyclerView: RecyclerView, layoutManager: RecyclerView.LayoutManager): Int {
    val patchProxyResult: PatchProxyResult = PatchProxy.proxy(
        arrayOf<Any?>(recyclerView, layoutManager),
        null,
        changeQuickRedirect,
        true,
        2224
    )
    return if (patchProxyResult.isSupported) {
        patchProxyResult.result as Int
    } else {
        var position: Int
        var itemCount: Int
        // Without an adapter the result is 0, as it is for any layout manager that is not one of
        // the three types below.
        recyclerView.adapter?.let { adapter ->
            when (layoutManager) {
                is LinearLayoutManager -> {
                    itemCount = adapter.itemCount - 1
                    position = layoutManager.findFirstVisibleItemPosition()
                }
                is GridLayoutManager -> {
                    itemCount = adapter.itemCount - 1
                    position = layoutManager.findFirstVisibleItemPosition()
                }
                is StaggeredGridLayoutManager -> {
                    itemCount = adapter.itemCount - 1
                    // Uses the first visible position of span 0 only.
                    position = layoutManager.findFirstVisibleItemPositions(null)[0]
                }
                else -> return 0
            }
            // For example, 20 items with item 5 first visible give 19 - 5 = 14.
            itemCount - position
        } ?: 0
    }
}

fun scrollToLastItem(recyclerView: RecyclerView) {
    if (!PatchProxy.proxy(
            arrayOf<Any?>(recyclerView),
            null,
            changeQuickRedirect,
            true,
            2225
        ).isSupported
    ) {
        val adapter = recyclerView.adapter
        if (adapter != null) {
            recyclerView.layoutManager?.let { layoutManager ->
                // Far from the end: jump close to it first, then animate the rest.
                if (countRemainingItems(recyclerView, layoutManager) > 3) {
                    // With 50 items this jumps to position 46 at once, so the animated part covers
                    // only the last three items.
                    layoutManager.scrollToPosition(adapter.itemCount - 1 - 3)
                    // Posting to the next animation frame lets the jump be laid out before the
                    // smooth scroll starts from the new position.
                    layoutManager.postOnAnimation(object : Runnable {
                        override fun run() {
                            if (PatchProxy.proxy(
                                    arrayOfNulls<Any>(0),
                                    this,
                                    changeQuickRedirect,
                                    false,
                                    2223
                                ).isSupported
                            ) {
                                return
                            }
                            layoutManager.smoothScrollToPosition(
                                recyclerView,
                                null as RecyclerView.State?,
                                adapter.itemCount - 1
                            )
                        }
                    })
                    return
                }
                // Three or fewer items remain, so the animation runs the whole way.
                layoutManager.smoothScrollToPosition(
                    recyclerView,
                    null as RecyclerView.State?,
                    adapter.itemCount - 1
                )
            }
        }
    }
}
