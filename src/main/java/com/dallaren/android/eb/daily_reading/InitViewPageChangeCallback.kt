/*
 * Reacts to a page change in the daily-reading pager. It marks the fragment's page as ready, picks
 * the dailyData entry at the new position from view-model state, sets the action button's enabled
 * state and label from the mission's lock status, and stores the card count in lastReadPosition,
 * which the mission click handler later passes to getShowId. For the selected entry it builds a
 * card_show event as a JSONObject and sends it through DailyReadTracker.trackEvent. The event is
 * sent only when neither of two PatchProxy checks on DailyReadTracker reports the call as
 * supported.
 */
package com.dallaren.android.eb.daily_reading

import android.widget.Button
import androidx.viewpager2.widget.ViewPager2
import com.airbnb.mvrx.withState
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.selrirex.android.monitor.api.tracker.VisibleEvent
import com.dallaren.android.eb.R
import com.dallaren.android.eb.daily_reading.model.DailyReadMission
import com.dallaren.android.eb.daily_reading.tracker.DailyReadTracker
import org.json.JSONObject

class InitViewPageChangeCallback(val fragment: DailyReadingFragment) :
    ViewPager2.OnPageChangeCallback() {

    companion object {
        @JvmStatic
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun onPageSelected(position: Int) {
        if (PatchProxy.proxy(arrayOf(position), this, changeQuickRedirect, false, 727).isSupported) {
            return
        }
        // Set before state is read, so the fragment counts the page as ready even when the check
        // inside the state block ends it early.
        fragment.isPageReady = true
        withState(fragment.viewModel) { state ->
            val result = PatchProxy.proxy(
                arrayOf(state),
                this,
                changeQuickRedirect,
                false,
                726
            )
            if (result.isSupported) {
                // A supported patch returns its own DailyReadMission as the block's result, and
                // the code below does not run.
                return@withState result.result as DailyReadMission?
            }
            // An out-of-range position gives null, which disables the button and falls through to
            // the unlocked label below.
            val data: DailyReadMission? = if (state.dailyData.size > position) {
                state.dailyData[position]
            } else {
                null
            }
            val button = fragment.requireView().findViewById<Button>(R.id.cw)
            // The button is enabled only when a mission exists and is unlocked, so a null mission
            // is treated like a locked one here.
            button.isEnabled = data?.mission?.isLock == false
            if (data?.mission?.isLock == true) {
                // For a locked card, the label depends on whether the user's current mission is
                // new, not this card's mission, and a missing current mission counts as not new.
                val isNew = state.userCurrMission?.curr?.isNew ?: false
                if (isNew) {
                    button.setText(R.string.t9)
                } else {
                    button.setText(R.string.tk)
                }
            } else {
                button.setText(R.string.b8)
            }
            // This stores the card count, not the selected position: with 7 entries it becomes 7
            // whichever page is shown.
            fragment.lastReadPosition = state.dailyData.size
            data?.apply {
                val tracker = DailyReadTracker
                val data2 = this.missionPicBook
                val level = data2?.level
                val phase = data2?.phase ?: 0
                // Same derivation as the click handler: index 4 gives readProgress 4 when the
                // mission is new and 5 otherwise, and bookOrder is 5.
                val readProgress = if (this.mission.isNew) this.mission.index else this.mission.index + 1
                val bookOrder = this.mission.index + 1
                val bookId = this.mission.bookId
                val title = data2?.title
                val bookType = data2?.bookType
                val isRead = data2?.studyStatus
                val cardNum = state.dailyData.size
                val requestId = data2?.requestId ?: ""
                // Card show event, sent unless a hotfix patch handles it
                if (!PatchProxy.proxy(
                        arrayOf<Any?>(
                            tracker, 0, level, phase, readProgress, bookOrder, bookId, title,
                            bookType, isRead, cardNum, requestId, null, null, null, 14336, null
                        ),
                        null,
                        DailyReadTracker.changeQuickRedirect,
                        true,
                        795
                    ).isSupported
                    && !PatchProxy.proxy(
                        arrayOf<Any?>(
                            0, level, phase, readProgress, bookOrder, bookId, title, bookType,
                            isRead, cardNum, requestId, "read", "daily_read_list", "book"
                        ),
                        tracker,
                        DailyReadTracker.changeQuickRedirect,
                        false,
                        793
                    ).isSupported
                ) {
                    // The values repeat the arguments given to the second check. Android's
                    // JSONObject.put removes the key for a null value, so a missing level, title,
                    // type or status leaves that key out of the event.
                    val params = JSONObject()
                    params.put("page_name", "read")
                    params.put("book_stage", phase)
                    params.put("read_progress", readProgress)
                    params.put("book_order", bookOrder)
                    params.put("book_id", bookId)
                    params.put("book_name", title)
                    params.put("book_level", level)
                    params.put("book_type", bookType)
                    params.put("is_read", isRead)
                    params.put("request_id", requestId)
                    params.put("card_num", cardNum)
                    params.put("block_name", "daily_read_list")
                    params.put("card_name", "book")
                    tracker.trackEvent(VisibleEvent("card_show", params), 0)
                }
            }
        }
    }
}
