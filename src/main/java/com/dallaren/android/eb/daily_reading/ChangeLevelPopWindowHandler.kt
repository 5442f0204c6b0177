/*
 * Handles a phase picked in the change-level pop window. It clears the fragment's guide flags,
 * posts the current mission level with the new phase to the server, and logs a button_click event.
 * The fragment's view model state is read once through withState. The mission request runs only
 * when that state holds a current mission, while the tracking event runs either way. Both the
 * success and error handlers get one callback, which records whether the position loaded. Every
 * step first goes through PatchProxy and is skipped when a patch reports it handled the call.
 */
package com.dallaren.android.eb.daily_reading

import com.airbnb.mvrx.withState
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.selrirex.android.monitor.api.tracker.getGGLTrackerManagerDelegator
import com.dallaren.android.eb.daily_reading.state.DailyReadingPageState
import com.dallaren.android.eb.daily_reading.tracker.DailyReadTracker
import com.dallaren.android.eb.daily_reading.viewmodel.DailyReadingViewModel
import com.dallaren.android.eb.logic.proto.Pb_Service
import com.dallaren.android.threadpool.PrekScheduler
import org.json.JSONObject

/**
 * Used as an (Int) -> Unit listener, where the Int is the phase the user chose.
 */
class ChangeLevelPopWindowHandler(private val fragment: DailyReadingFragment) : (Int) -> Unit {

    override fun invoke(phase: Int) {
        // When PatchProxy reports isSupported, a patch has handled the call and nothing below
        // runs.
        if (PatchProxy.proxy(arrayOf(phase), this, changeQuickRedirect, false, 694).isSupported) return
        withState(fragment.viewModel) { state: DailyReadingPageState ->
            if (PatchProxy.proxy(arrayOf(state), this, changeQuickRedirect, false, 693).isSupported) return@withState
            state.userCurrMission?.curr?.let { curr ->
                val level = curr.level
                // With needRefreshGuide false, UserInteractionHandler will not call checkGuides
                // until MissionDataHandler sets the flag true again.
                fragment.isGuideCheckPending = false
                fragment.needRefreshGuide = false
                val model = fragment.viewModel
                // Completion callback for the request. When success is true it sets
                // hasLoadedPosition and isFirstResume. When it is false it clears
                // hasLoadedPosition and leaves isFirstResume as it was.
                val function: (Boolean) -> Unit = { success ->
                    // The hotfix proxy receives booleans boxed as bytes
                    if (!PatchProxy.proxy(arrayOf((if (success) 1 else 0).toByte()), this, changeQuickRedirect, false, 692).isSupported) {
                        fragment.hasLoadedPosition = success
                        if (fragment.hasLoadedPosition) {
                            fragment.isFirstResume = true
                        }
                    }
                }
                // Runs the view model's set-level request here, guarded by the view model's own
                // PatchProxy redirect and index.
                if (!PatchProxy.proxy(arrayOf(phase, level, function), model, DailyReadingViewModel.changeQuickRedirect, false, 906).isSupported) {
                    val request = Pb_Service.PostDailyMissionSetRequest()
                    request.phase = phase
                    request.level = level
                    // The request is subscribed on the io scheduler, and the view model's response
                    // and error handlers pass the outcome to the callback.
                    Pb_Service.postDailyMissionSetRxJava(request)
                        .subscribeOn(PrekScheduler.io())
                        .subscribe(
                            DailyReadingViewModel.SetLevelResponseHandler<Pb_Service.PostDailyMissionSetResponse>(model, function),
                            DailyReadingViewModel.SetLevelErrorHandler<Throwable>(model, function)
                        )
                }
            }
            // This sits outside the let block, so the click is tracked even when there is no
            // current mission. Nothing is logged when no tracker manager is available.
            if (!PatchProxy.proxy(arrayOf(phase), DailyReadTracker, DailyReadTracker.changeQuickRedirect, false, 791).isSupported) {
                val trackerManager = getGGLTrackerManagerDelegator()
                if (trackerManager != null) {
                    val params = JSONObject()
                    params.put("page_name", "read")
                    params.put("book_level", DailyReadTracker.bookLevel)
                    params.put("read_level", DailyReadTracker.readLevel)
                    params.put("book_stage", DailyReadTracker.bookStage)
                    params.put("read_progress", DailyReadTracker.readProgress)
                    params.put("button_name", "change_stage")
                    // change_stage carries the newly chosen phase, for example 2. The other fields
                    // copy DailyReadTracker's current values.
                    params.put("change_stage", phase)
                    trackerManager.onEvent("button_click", params)
                }
            }
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
