/*
 * Reacts to user-level change events on the daily reading page. When the event is a JSONObject
 * whose PARAMS_ENTER_FROM is "read", it refetches the user info, resets the fragment's guide flags
 * and posts an interaction to the view model. It then switches to the UI thread, resets the guide
 * state and queues a GradingDialog for the new level, logging a popup_show event. Any other event
 * resets the same flags and the guide state right away, with no network call and no dialog.
 */
package com.dallaren.android.eb.daily_reading

import androidx.lifecycle.Observer
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.selrirex.android.monitor.api.tracker.GGLTrackerManagerDelegator
import com.selrirex.android.standard.ui.dialog.GradingDialog
import com.dallaren.android.eb.account.api.UserManagerDelegator
import com.dallaren.android.eb.daily_reading.tracker.DailyReadTracker
import com.dallaren.android.executor.uiThread
import com.dallaren.android.log.LogDelegator
import com.dallaren.android.eb.homepage.main.dialog.SubwindowDialogHost
import org.json.JSONObject

class DailyReadingUserLevelObserver(
    private val fragment: DailyReadingFragment
) : Observer<Any?> {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun onChanged(data: Any?) {
        // When the redirect reports the call as supported, the rest of onChanged is skipped; each
        // lambda below has the same kind of check under its own id.
        if (PatchProxy.proxy(arrayOf(data), this, changeQuickRedirect, false, 739).isSupported) {
            return
        }
        LogDelegator.d("DailyReadingFragment", "userLevelObserver data=$data")
        // Only events from the reading flow fetch fresh user info; a null or non-JSON value goes
        // to the else branch.
        if (data is JSONObject && data.opt("PARAMS_ENTER_FROM") == "read") {
            UserManagerDelegator.refreshUserInfoFromNet { userInfoEntity ->
                if (PatchProxy.proxy(arrayOf(userInfoEntity), this, changeQuickRedirect, false, 738).isSupported) {
                    return@refreshUserInfoFromNet
                }
                // A null entity or a null level gives level 1, so the dialog below still gets a
                // usable level.
                val level = userInfoEntity?.level ?: 1
                LogDelegator.d("DailyReadingFragment", "refresh user info, level=$level")
                // The flags are set before switching to the UI thread, so they are already in
                // place when resetGuideState runs there.
                fragment.hasLoadedPosition = true
                fragment.needRefreshGuide = false
                fragment.isGuideCheckPending = false
                fragment.viewModel.postInteraction()
                uiThread {
                    if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 737).isSupported) {
                        return@uiThread
                    }
                    DailyReadingFragment.resetGuideState(fragment)
                    // If the fragment no longer has a context, no dialog is queued, though the
                    // guide state has already been reset.
                    fragment.context?.also { context ->
                        SubwindowDialogHost {
                            val result = PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 736)
                            if (result.isSupported) {
                                // A supported redirect supplies the dialog itself, and none is
                                // built or shown here.
                                return@SubwindowDialogHost result.result as com.selrirex.android.standard.ui.dialog.GradingDialog
                            }
                            // The level is clamped to 1..3, so a level of 5 shows as 3 and a level
                            // of 0 shows as 1.
                            GradingDialog(context, level.coerceAtLeast(1).coerceAtMost(3)).also {
                                it.show()
                                // The event is sent only after show(), and only when the tracker's
                                // own redirect does not take the call.
                                if (!PatchProxy.proxy(arrayOfNulls<Any>(0), DailyReadTracker,
                                        DailyReadTracker.changeQuickRedirect, false, 788).isSupported
                                ) {
                                    GGLTrackerManagerDelegator?.let { tracker ->
                                        val params = JSONObject()
                                        params.put("page_name", "read")
                                        params.put("popup_name", "level_update")
                                        tracker.onEvent("popup_show", params)
                                    }
                                }
                            }
                        }.enqueue()
                    }
                }
            }
        } else {
            // This is the same flag reset as the read path, but here resetGuideState runs at once
            // on the calling thread.
            fragment.hasLoadedPosition = true
            fragment.needRefreshGuide = false
            fragment.isGuideCheckPending = false
            fragment.viewModel.postInteraction()
            DailyReadingFragment.resetGuideState(fragment)
        }
    }
}
