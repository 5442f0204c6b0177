package com.ss.android.ey.eduminigame.manager

import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.dallaren.android.executor.TaskRunner
import com.tt.xs.gameview.GameRuntime

/**
 * Entry for work on games outside a game screen.
 */
object MiniGameManager {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    /**
     * Downloads the game's package in the background unless it is already on disk; callback hears
     * the download's progress and outcome.
     */
    @JvmStatic
    fun preloadGame(gameId: String, callback: GameRuntime.DownloadCallback) {
        TaskRunner.runOnWorker(PreloadGameTask(gameId, callback))
    }
}
