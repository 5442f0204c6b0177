/*
 * Handles a click on the daily-reading mission view. It reads the current page of the book-content
 * view, looks up the matching entry in the view model's dailyData and, when that entry's mission
 * is unlocked, does two things: it reports a card click through DailyReadTracker and opens the
 * book detail screen through RouterImageCache. State is read through withState, so the handler
 * works from one snapshot of the page state. The fragment must have a view, because requireView is
 * called.
 */
package com.dallaren.android.eb.daily_reading

import android.view.View
import com.airbnb.mvrx.withState
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.selrirex.android.biz.RouterImageCache
import com.dallaren.android.eb.R
import com.dallaren.android.eb.daily_reading.tracker.DailyReadTracker
import com.dallaren.android.eb.daily_reading.view.BookContentView

class InitViewMissionClickListener(val fragment: DailyReadingFragment) : Function1<View, Unit> {
    companion object {
        @JvmStatic
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun invoke(p1: View) {
        // If PatchProxy reports the call as supported, the whole handler is skipped, and the same
        // check repeats inside the state block.
        if (PatchProxy.proxy(arrayOf(p1), this, changeQuickRedirect, false, 725).isSupported) {
            return
        }
        withState(fragment.viewModel) { state ->
            if (PatchProxy.proxy(arrayOf(state), this, changeQuickRedirect, false, 724).isSupported) {
                return@withState
            }
            // The current page of BookContentView indexes dailyData, and the size check below
            // yields null when it points past the list, for example position 5 with 5 entries.
            val currentPosition =
                fragment.requireView().findViewById<BookContentView>(R.id.d7).currentPosition
            val data = if (state.dailyData.size > currentPosition) {
                state.dailyData[currentPosition]
            } else {
                null
            }
            // Only an unlocked mission goes on, so a null or locked mission does nothing, and the
            // fragment must still be attached to an activity.
            if (data != null && data.mission?.isLock == false) {
                fragment.activity?.let {
                    val tracker = DailyReadTracker
                    val index = data.mission.index + 1
                    val data2 = data.missionPicBook
                    val bookId = data2?.id
                    val title = data2?.title
                    val bookType = data2?.bookType
                    val studyStatus = data2?.studyStatus
                    val level = data2?.level ?: 0
                    val phase = data2?.phase ?: 0
                    val data3 = data.mission
                    // A new mission counts its own book as not yet read: index 2 gives
                    // readProgress 2 when isNew and 3 otherwise, while bookOrder is one-based and
                    // is 3 either way.
                    var readProgress = if (data3.isNew) data3.index else data3.index + 1
                    val bookOrder = data.mission.index + 1
                    // The click report passes fragment.lastReadPosition as the card count to
                    // getShowId, a value the page change callback sets to dailyData.size, and an
                    // absent showId becomes an empty string.
                    tracker.reportCardClick(
                        index, bookId.orEmpty(), title.orEmpty(), bookType, studyStatus,
                        tracker.getShowId(
                            level,
                            phase,
                            readProgress,
                            bookOrder,
                            data.mission.bookId,
                            data.missionPicBook?.title.orEmpty(),
                            data.missionPicBook?.bookType,
                            data.missionPicBook?.studyStatus,
                            fragment.lastReadPosition,
                            data.missionPicBook?.requestId ?: ""
                        ) ?: ""
                    )
                    // Opens the detail for mission.bookId with page name "read", passing the
                    // activity's decor view as bookCover and a showId recomputed inline from the
                    // same mission fields.
                    RouterImageCache.openBookDetail(
                        it,
                        null,
                        data.mission.bookId,
                        "read",
                        requestId = data.missionPicBook?.requestId ?: "",
                        bookCover = it.window.decorView,
                        showId = tracker.getShowId(
                            data.missionPicBook?.level ?: 0,
                            data.missionPicBook?.phase ?: 0,
                            if (data.mission.isNew) data.mission.index else data.mission.index + 1,
                            data.mission.index + 1,
                            data.mission.bookId,
                            data.missionPicBook?.title.orEmpty(),
                            data.missionPicBook?.bookType,
                            data.missionPicBook?.studyStatus,
                            state.dailyData.size,
                            data.missionPicBook?.requestId ?: ""
                        ) ?: ""
                    )
                }
            }
        }
    }
}
