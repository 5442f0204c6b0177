/*
 * Handles the "shareWork" bridge call by enabling sharing on the invoking GameActivity, and the
 * payload is never read.
 */
package com.dallaren.android.eb.game.bridge

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.dallaren.android.eb.game.activity.GameActivity
import com.ss.android.ey.eduminigame.annotion.GameBridge
import com.ss.android.ey.eduminigame.annotion.GameBridgeMethod
import com.ss.android.ey.eduminigame.bridge.base.BridgeInvokerContext

/**
 * 分享按钮
 */
@GameBridge(module = "eb")
class GameShareBridge {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    @GameBridgeMethod(method = "shareWork")
    fun gameShareBridge(invokerContext: BridgeInvokerContext) {
        if (PatchProxy.proxy(arrayOf(invokerContext), this, changeQuickRedirect, false, 3069).isSupported) {
            return
        }
        // Calls from any other context type are ignored, and this code only ever switches sharing
        // on, never off.
        if (invokerContext.context is GameActivity) {
            invokerContext.context.setShareEnabled(true)
        }
    }
}
