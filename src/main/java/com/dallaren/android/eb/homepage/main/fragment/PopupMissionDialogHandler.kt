/*
 * Shows the newcomer reading-mission popup for a home page child state, together with its voice
 * cues and a server event. The queued SubwindowDialogHost block logs popup_show, then builds a
 * NewComerMissionDialog from the first item of the block at fragment.awardBlockIndex. Its enter
 * button logs a click and routes to the book detail page, and its close button logs a click and
 * silences voice tips. The delayed voice tip, the rewards card player and the read_task_popup
 * request are started in invoke itself, outside the queued block.
 */
package com.dallaren.android.eb.homepage.main.fragment

import androidx.fragment.app.FragmentActivity
import com.bytedance.router.SmartRouter
import com.selrirex.android.common.ui.sound.RewardsCardAudioPlayer
import com.selrirex.android.monitor.api.tracker.getGGLTrackerManagerDelegator
import com.dallaren.android.eb.R
import com.dallaren.android.eb.homepage.main.dialog.NewComerMissionDialog
import com.dallaren.android.eb.homepage.main.dialog.SubwindowDialogHost
import com.dallaren.android.eb.homepage.main.state.HomePageChildState
import com.dallaren.android.eb.homepage.utils.HomepageTracker
import com.dallaren.android.eb.logic.proto.Pb_Service
import com.dallaren.android.threadpool.PrekScheduler
import org.json.JSONObject

internal class PopupMissionDialogHandler(
    val fragment: BaseChildFragment
) : (HomePageChildState) -> Unit {

    override fun invoke(state: HomePageChildState) {
        SubwindowDialogHost {
            // When the tracker delegator is null, no event is logged but the dialog still
            // proceeds.
            getGGLTrackerManagerDelegator()?.let { tracker ->
                val params = JSONObject(HomepageTracker.commonParams)
                params.put("page_name", "home")
                params.put("popup_name", "mystery_read_award")
                tracker.onEvent("popup_show", params)
            }
            (fragment.context as? FragmentActivity)?.let {
                // This runs only when the context is a FragmentActivity; otherwise popup_show is
                // logged but no dialog appears. Any null link from the state data down to curr.day
                // gives day 1, so a curr.day of 3 shows day 3 and a missing readTask shows day 1.
                val day = state.homePageChildData?.get(fragment.awardBlockIndex)
                    ?.items?.get(0)?.readTask?.curr?.day ?: 1
                NewComerMissionDialog(
                    ct = it,
                    dayOrder = day,
                    onEnterClick = {
                        getGGLTrackerManagerDelegator()?.let { tracker ->
                            val params = JSONObject(HomepageTracker.commonParams)
                            params.put("page_name", "home")
                            params.put("popup_name", "mystery_read_award")
                            // button_name separates this enter click from the close click, which
                            // logs the same event name.
                            params.put("button_name", "read_award")
                            tracker.onEvent("button_click", params)
                        }
                        SmartRouter.buildRoute(
                            fragment.activity, "//book/detail"
                        ).withParam(
                            "book_id",
                            state.homePageChildData
                                ?.get(fragment.awardBlockIndex)
                                ?.items
                                ?.get(0)?.readTask?.curr?.picBookId
                        ).withParam(
                            "enter_from",
                            "home_popup_finish",
                        ).open()
                    },
                    onCLoseClick = {
                        getGGLTrackerManagerDelegator()?.let { tracker ->
                            val params = JSONObject(HomepageTracker.commonParams)
                            params.put("page_name", "home")
                            params.put("popup_name", "mystery_read_award")
                            params.put("button_name", "close")
                            // After logging, the close path clears every pending mHandler
                            // callback, which cancels the delayed voice tip from invoke if it has
                            // not fired yet, and then stops any tip that is already playing.
                            tracker.onEvent("button_click", params)
                        }
                        fragment.mHandler.removeCallbacksAndMessages(null)
                        fragment.voiceTipsPlayer.stop()
                    },
                ).apply { show() }
            }
        }.enqueue()
        // The tip plays 2000 ms later on mHandler's looper, and the context is read when the
        // callback runs, not when it is posted.
        fragment.mHandler.postDelayed({
            fragment.voiceTipsPlayer.play(
                (fragment.context as FragmentActivity),
                R.raw.b9,
                1.0f,
                looping = false
            )
        }, 2000)
        val rewardsCardAudioPlayer =
            RewardsCardAudioPlayer().apply {
                voiceTipsPlayer = fragment.voiceTipsPlayer
                play(
                    context = fragment.context as FragmentActivity,
                    cardNumber = -1
                )
            }

        // Report that the read task popup has been shown
        val request = Pb_Service.PostUserInteractionSendEventRequest()
        request.key = "read_task_popup"
        // The work runs on the io scheduler and returns on main, and both subscribe callbacks are
        // empty, so neither the result nor an error has any effect here.
        Pb_Service.postUserInteractionSendEventRxJava(request)
            .subscribeOn(PrekScheduler.io())
            .observeOn(PrekScheduler.main())
            .subscribe({ }, { })
    }
}
