/*
 * Marks the book at position as read, then moves the pager on to the next card. It saves a mark
 * built from the book's id, level and phase, registers a page callback and smooth-scrolls to
 * position + 1. Once scrolling settles, the callback plays a voice tip, unlocks card position + 1
 * and removes itself.
 */
package com.dallaren.android.eb.daily_reading

import androidx.viewpager2.widget.ViewPager2
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.news.common.service.manager.ext.impl
import com.dallaren.android.eb.R
import com.dallaren.android.eb.daily_reading.state.DailyReadingPageState
import com.dallaren.android.eb.daily_reading.unlock.ReadMarkStore
import com.dallaren.android.eb.daily_reading.view.BookContentView
import com.dallaren.android.eb.store.api.ILocalStoreApi
import com.dallaren.android.log.LogDelegator

class TriggerHasReadGuideAction(
    private val fragment: DailyReadingFragment,
    private val position: Int
) : Function1<DailyReadingPageState, Unit> {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun invoke(state: DailyReadingPageState) {
        if (PatchProxy.proxy(arrayOf(state), this, changeQuickRedirect, false, 732).isSupported) {
            return
        }
        val dailyData = state.dailyData
        // An out-of-range position skips saving the mark, but the listener is still added and the
        // scroll still runs.
        if (state.dailyData.size >= 0 && state.dailyData.size > position) {
            val level = dailyData.get(position).missionPicBook?.level ?: -1
            val phase = dailyData.get(position).missionPicBook?.phase ?: -1
            val id = dailyData.get(position).missionPicBook?.id ?: ""
            if (!PatchProxy.proxy(arrayOf(level, phase, id), ReadMarkStore,
                    ReadMarkStore.changeQuickRedirect, false, 771).isSupported
            ) {
                // The read mark is the book id followed by its level and phase
                val mark = id + level.toString() + phase.toString()
                // For example, id "b7" with level 2 and phase 3 gives "b723"; an item with no
                // missionPicBook gives "-1-1".
                ILocalStoreApi::class.impl()?.save("eb_daily_read_book_mark", mark, true, true)
            }
        }
        // The listener is added before the scroll starts, so the idle state that ends this scroll
        // is not missed.
        fragment.requireView().findViewById<BookContentView>(R.id.d7)
            .addOnPageChangeListener(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageScrollStateChanged(state: Int) {
                    if (PatchProxy.proxy(arrayOf(state), this, changeQuickRedirect, false, 731).isSupported) {
                        return
                    }
                    // Any idle state triggers the work, so the first idle after registration
                    // counts.
                    if (state == ViewPager2.SCROLL_STATE_IDLE) {
                        LogDelegator.d("DailyReadingFragment", "idle catch")
                        // The work runs later on the view's message queue; if the view is null,
                        // nothing runs and the listener stays registered.
                        fragment.view?.post {
                            if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false,
                                    730
                                ).isSupported
                            ) {
                                return@post
                            }
                            fragment.activity?.apply {
                                fragment.voiceTipsPlayer.play(this, R.raw.aj, 1f, false)
                            }
                            fragment.updateCardLock(position + 1, false)
                            // Unregistering here means each invoke unlocks the next card at most
                            // once through this callback.
                            fragment.requireView().findViewById<BookContentView>(R.id.d7)
                                .unregisterOnPageChangeListener(this)
                        }
                    }
                }
            })
        fragment.requireView().findViewById<BookContentView>(R.id.d7).smoothScrollTo(position + 1)
    }
}
