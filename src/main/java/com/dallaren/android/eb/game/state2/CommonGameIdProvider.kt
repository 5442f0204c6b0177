/*
 * Reads the common game id stored under "test_common_game" on every call, with no caching. Nothing
 * here falls back to getDefaultCommonGameId(), so whatever LocalStoreDelegator returns is passed
 * through.
 */
package com.dallaren.android.eb.game.state2

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.dallaren.android.eb.store.api.LocalStoreDelegator

object CommonGameIdProvider {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    /**
     * 从本地存储读取 test_common_game 对应的通用游戏 gameId。
     */
    fun getCommonGameId(): String {
        val proxy = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 3236)
        if (proxy.isSupported) {
            return proxy.result as String
        }
        return LocalStoreDelegator.getString(
            "com.dallaren.android.eb.game",
            "test_common_game"
        )
    }
}
