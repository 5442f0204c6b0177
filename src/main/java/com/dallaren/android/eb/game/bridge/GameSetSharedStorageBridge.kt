/*
 * Handles the "setSharedStorage" bridge call by reading a "key" and a "value" string from the
 * payload and saving them through LocalStoreDelegator. The save is skipped when PatchProxy,
 * checked with CommonGameIdProvider as its target, reports the pair as supported.
 */
package com.dallaren.android.eb.game.bridge

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.dallaren.android.eb.game.state2.CommonGameIdProvider
import com.dallaren.android.eb.store.api.LocalStoreDelegator
import com.dallaren.android.log.LogDelegator
import com.ss.android.ey.eduminigame.annotion.GameBridge
import com.ss.android.ey.eduminigame.annotion.GameBridgeMethod
import com.ss.android.ey.eduminigame.bridge.base.BridgeInvokerContext

@GameBridge(module = "common")
class GameSetSharedStorageBridge {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    @GameBridgeMethod(method = "setSharedStorage")
    fun setSharedStorage(invokerContext: BridgeInvokerContext) {
        if (PatchProxy.proxy(arrayOf(invokerContext), this, changeQuickRedirect, false, 3068).isSupported) {
            return
        }
        LogDelegator.d("invokerContext", "setSharedStorage, invokerContext=" + invokerContext.data)
        // getString throws JSONException when "key" or "value" is absent, so a payload missing
        // either field stops here without saving anything.
        val key = invokerContext.data.getString("key")
        val value = invokerContext.data.getString("value")
        // This check uses CommonGameIdProvider's redirect rather than this class's own, and it
        // receives both strings in key, value order.
        if (!PatchProxy.proxy(arrayOf(key, value), CommonGameIdProvider, CommonGameIdProvider.changeQuickRedirect, false, 3233).isSupported) {
            // Every caller writes under the same fixed "com.dallaren.android.eb.game" namespace, so
            // equal keys overwrite each other.
            LocalStoreDelegator.save("com.dallaren.android.eb.game", key, value)
        }
    }
}
