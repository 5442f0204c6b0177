/*
 * Handles a click on the reading-system entry in three steps. First, during phase 1, it fades out
 * the guide. Next, it opens the reading-system introduction page for the user's current level.
 * Last, it sends a button_click tracking event. Each step reads the view model state through its
 * own withState or tracker call, and its own PatchProxy.proxy check can skip it without stopping
 * the later steps.
 */
package com.dallaren.android.eb.daily_reading

import android.view.View
import com.selrirex.android.webview.api.openWebPage
import com.airbnb.mvrx.withState
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.selrirex.android.monitor.api.tracker.getGGLTrackerManagerDelegator
import com.dallaren.android.eb.daily_reading.tracker.DailyReadTracker
import org.json.JSONObject

internal class ReadingSystemClickHandler(
    private val fragment: DailyReadingFragment
) : Function1<View?, Unit> {
    override fun invoke(view: View?) {
        if (PatchProxy.proxy(
                arrayOf(view),
                this,
                changeQuickRedirect,
                false,
                721
            ).isSupported
        ) {
            return
        }

        // This block only decides on fading the guide; a supported proxy skips just that.
        withState(fragment.viewModel) { state ->
            if (PatchProxy.proxy(
                    arrayOf(state),
                    this,
                    changeQuickRedirect,
                    false,
                    719
                ).isSupported
            ) {
                return@withState
            }

            // Only phase 1 fades the guide here, the case that the level popup click leaves alone.
            if (state.userCurrMission?.curr?.phase == 1) {
                DailyReadingFragment.delayFadeOutGuide(fragment, 0L)
            }
        }
        // A supported proxy here skips opening the page, but the tracking event below is still
        // sent.
        withState(fragment.viewModel) { state ->
            val proxy = PatchProxy.proxy(
                arrayOf(state),
                this,
                changeQuickRedirect,
                false,
                720
            )
            if (proxy.isSupported) {
                return@withState proxy.result as Unit?
            }

            // Level falls back to 1 when there is no mission or curr; level 4 opens
            // "/ebh5/reading-system-introduce?level=4".
            var level = 1
            state.userCurrMission?.curr?.let { level = it.level }

            // With no context, no page opens.
            fragment.context?.let {
                openWebPage(
                    it,
                    "/ebh5/reading-system-introduce?level=$level",
                    false,
                    false,
                    null,
                    null,
                    null,
                    null,
                    false
                )
            }
        }

        val tracker = DailyReadTracker
        // The tracking step is gated separately and runs even when the page was not opened.
        if (!PatchProxy.proxy(
                arrayOf(),
                tracker,
                DailyReadTracker.changeQuickRedirect,
                false,
                792
            ).isSupported
        ) {
            getGGLTrackerManagerDelegator()?.let { trackerManager ->
                val params = JSONObject()
                params.put("page_name", "read")
                params.put("book_level", DailyReadTracker.bookLevel)
                // Unlike the report popup event, this event also carries read_level.
                params.put("read_level", DailyReadTracker.readLevel)
                params.put("book_stage", DailyReadTracker.bookStage)
                params.put("read_progress", DailyReadTracker.readProgress)
                params.put("button_name", "reading_system")
                trackerManager.onEvent("button_click", params)
            }
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
