package com.dallaren.android.eb.game.activity

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.dallaren.android.log.LogDelegator

internal class GameReadyRunnable(private val activity: GameActivity) : Runnable {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun run() {
        if (PatchProxy.proxy(
                arrayOf<Any>(),
                this,
                changeQuickRedirect,
                false,
                2854
            ).isSupported
        ) return
        // The flag is set before logging, so the log shows it as true.
        activity.gameLoadSuccess = true
        LogDelegator.d(
            "EbGameActivity",
            "onGameReady gameLoadSuccess=" + activity.gameLoadSuccess + ", loadingMusicSuccess=" + activity.loadingMusicSuccess + ", studyIdLoaded" +
                    "=" + activity.studyIdLoaded + ", resLoadFlag=" + activity.resLoadFlag
        )
        // The game became ready before music, study id or resources. It stays paused until the
        // rest arrive. When all four flags are set, loading finishes here.
        if (!activity.loadingMusicSuccess || !activity.studyIdLoaded || !activity.resLoadFlag) {
            activity.gameController.onPause()
        } else {
            activity.finishLoading(false)
        }
    }
}
