package com.dallaren.android.eb.game.activity

import com.airbnb.mvrx.ag
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.selrirex.android.monitor.api.tracker.getGGLTrackerManagerDelegator
import com.selrirex.android.standard.ui.dialog.ShareDialogAction
import com.dallaren.android.eb.game.state.ModuleState
import com.dallaren.android.eb.game.track.GameReadingTracker
import com.dallaren.android.subwindow.business.DelegateDialogSubWindow
import org.json.JSONObject

internal class ShareRunnable(private val activity: GameActivity, private val fromGame: Boolean) : Runnable {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun run() {
        if (PatchProxy.proxy(
                arrayOf<Any>(),
                this,
                changeQuickRedirect, false,
                2858
            ).isSupported
        ) return
        // When sharing starts from the game, the game stops while the dialog shows, and the
        // dismiss callback resumes and reshows it. From elsewhere, the game is left alone.
        if (fromGame) activity.gameController.onStop()
        DelegateDialogSubWindow(ShareDialogAction(
            activity, { shareFilePath: String ->
                ag.a(
                    activity.getViewModel(),
                    ShareAction(activity, fromGame, shareFilePath)
                )
            }, {
                if (fromGame) {
                    activity.gameController.onResume()
                    activity.gameController.onShow()
                }
            }
        )).unregister()
        ag.a(activity.getStateViewModel()) { moduleState: ModuleState ->
            val score = moduleState.followModuleSummary?.score ?: 1
            if (!PatchProxy.proxy(
                    arrayOf<Any>((if (fromGame) 1 else 0).toByte(), score),
                    GameReadingTracker,
                    GameReadingTracker.changeQuickRedirect, false,
                    3218
                ).isSupported
            ) {
                // Without a tracker manager, the click goes unreported.
                val trackerManager = getGGLTrackerManagerDelegator()
                if (trackerManager != null) {
                    val params = JSONObject(GameReadingTracker.commonParams)
                    params.put("button_name", if (fromGame) "share" else "settlement_share")
                    params.put("work_star", score)
                    params.put("page_name", "work_play")
                    trackerManager.onEvent("button_click", params)
                }
            }
        }
    }
}
