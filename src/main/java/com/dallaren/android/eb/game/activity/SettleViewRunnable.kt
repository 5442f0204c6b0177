package com.dallaren.android.eb.game.activity

import android.view.ViewGroup
import com.airbnb.mvrx.withState
import com.bytedance.minddance.android.common.extend.setGone
import com.selrirex.android.biz.praise.PraiseFlagBit
import com.selrirex.android.common.ui.widget.SettlementSharingView
import com.selrirex.android.monitor.api.tracker.getGGLTrackerManagerDelegator
import com.selrirex.android.standard.ui.extension.showToast
import com.dallaren.android.eb.R
import com.dallaren.android.eb.game.state.ModuleState
import com.dallaren.android.eb.game.track.GameReadingTracker
import com.dallaren.android.eb.game.view.EventInterceptView
import com.dallaren.android.eb.logic.proto.Pb_Service
import org.json.JSONObject

/**
 * Builds the settlement view, fills the whole EventInterceptView with it and wires its button
 * callbacks. A null followSummary makes every score here fall back to 1.
 */
class SettleViewRunnable(
    private val activity: GameActivity,
    private val onVoiceDone: () -> Unit,
    private val onSettleReady: () -> Unit,
    private val followSummary: Pb_Service.FollowModuleSummary?
) : Runnable {
    override fun run() {
        // Assigned to the activity first, so onSettleReady and the button callbacks below find
        // activity.settleView already set.
        activity.settleView = SettlementSharingView(activity).withVoiceDoneCallback { onVoiceDone() }
        // -1 by -1 layout params make the settlement view match the parent in both width and
        // height.
        activity.findViewById<EventInterceptView>(R.id.h1).addView(activity.settleView, ViewGroup.LayoutParams(-1, -1))
        onSettleReady.invoke()
        activity.settleView?.renderView(activity.moduleData.moduleType, activity, activity.gameData.posterUrlV2,
            if (activity.isTestGame) 3 else followSummary?.score ?: 1, {
                activity.shareWork(followSummary?.score ?: 1)
                // Each button that leaves the page cancels the pending levelEndRunnable, so it
                // cannot fire after the user has acted.
                activity.mHandler.removeCallbacks(activity.levelEndRunnable)
            }, {
                if (activity.isTestGame) {
                    activity.showToast(R.string.ow)
                } else {
                    val score = followSummary?.score ?: 1
                    getGGLTrackerManagerDelegator()?.let { tracker ->
                        val params = JSONObject(GameReadingTracker.commonParams)
                        params.put("page_name", "settlement")
                        params.put("work_star", score)
                        params.put("button_name", "play")
                        tracker.onEvent("video_cover_click", params)
                    }
                    // The replay happens only when the state holds a studyId; without one, only
                    // the click is tracked and the timer cancelled.
                    withState(activity.gameModuleState) { state: ModuleState ->
                        state.studyId?.let { studyId ->
                            // Ask the game page to replay the current work
                            activity.replayRequested = true
                            activity.speakControlView?.setGone()
                            val bridge = activity.getGameBridge()
                            val params = JSONObject()
                            params.put("id", studyId)
                            bridge.sendEvent("eb.onReplayWork", params)
                            activity.restartGame()
                            // Cleared after restartGame, so the replayed run counts as not yet
                            // completed.
                            activity.gameCompleted = false
                        }
                    }
                    activity.mHandler.removeCallbacks(activity.levelEndRunnable)
                }
            }, {
                activity.goNext()
                activity.mHandler.removeCallbacks(activity.levelEndRunnable)
            }, {
                activity.exitSettle(false)
                activity.mHandler.removeCallbacks(activity.levelEndRunnable)
            }, {
                activity.finishGame()
            })
        // The page_show event is sent after 1400 ms. It takes its score from the module state at
        // that moment, not from followSummary.
        activity.postDelayAction(1400L, {
            withState(activity.gameModuleState) { state: ModuleState ->
                val isFirst = followSummary?.isFirst == true
                val score = state.followModuleSummary?.score ?: 1
                val isRead = activity.gameData.studyStatus
                val hasRec = state.settleRecommendBooks.isNullOrEmpty().not()
                val result = GameReadingTracker.joinRecMethods(state.settleRecommendBooks)
                val status = activity.moduleData.status
                getGGLTrackerManagerDelegator()?.let { tracker ->
                    val params = JSONObject(GameReadingTracker.commonParams)
                    params.put("page_name", "settlement")
                    // Reported inverted: 0 when this is the first time, 1 otherwise.
                    params.put("lifetime_first", if (isFirst) 0 else 1)
                    params.put("work_star", score)
                    params.put("is_read", isRead)
                    params.put("is_any_book_finished", 1)
                    params.put("has_rec", if (hasRec) 1 else 0)
                    params.put("step_status", 3)
                    if (hasRec) {
                        params.put("rec_type", result)
                    }
                    params.put("is_complete", 1)
                    tracker.onEvent("page_show", params)
                }
            }
        })
        // Only a score of 2 or more schedules levelEndRunnable, 5000 ms later; the buttons above
        // cancel it.
        if ((followSummary?.score ?: 1) > 1) {
            PraiseFlagBit.setFlagMap("fst_path", false)
            activity.mHandler.postDelayed(activity.levelEndRunnable, 5000L)
        }
    }

}
