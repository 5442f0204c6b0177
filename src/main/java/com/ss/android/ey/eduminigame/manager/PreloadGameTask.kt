package com.ss.android.ey.eduminigame.manager

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.dallaren.android.log.LogDelegator
import com.tt.xs.gameview.b_2
import com.tt.xs.gameview.f

/**
 * Task that starts a package preload for one game unless it is already on disk.
 */
class PreloadGameTask constructor(
    private val gameId: String,
    private val callback: b_2.c
) : () -> Unit {
    override fun invoke() {
        if (PatchProxy.proxy(emptyArray(), this, changeQuickRedirect, false, 9526).isSupported) {
            return
        }

        val gameRuntimeImpl = f()
        // Already-downloaded games return here, so callback is not handed to the preload for them.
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
