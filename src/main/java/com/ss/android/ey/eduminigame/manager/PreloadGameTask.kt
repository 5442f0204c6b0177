/*
 * Runs as a plain function so it can be queued on a worker, and downloads a game's package only if
 * GameRuntimeImpl reports it absent.
 */
package com.ss.android.ey.eduminigame.manager

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.dallaren.android.log.LogDelegator
import com.tt.xs.gameview.GameRuntime
import com.tt.xs.gameview.GameRuntimeImpl

class PreloadGameTask constructor(
    private val gameId: String,
    private val callback: GameRuntime.DownloadCallback
) : () -> Unit {
    override fun invoke() {
        if (PatchProxy.proxy(emptyArray(), this, changeQuickRedirect, false, 9526).isSupported) {
            return
        }

        val gameRuntimeImpl = GameRuntimeImpl()
        // When the package is already present, the task only logs and returns, so the callback is
        // never called.
        if (gameRuntimeImpl.isGamePackageDownloaded(gameId)) {
            LogDelegator.d(
                "MiniGameBase",
                "$gameId has been downloaded"
            )
            return
        }
        gameRuntimeImpl.preloadGamePackage(gameId, callback)
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
