/*
 * Builds the fallback GameSettingsBean: create() delegates to arh(), which returns PatchProxy's
 * bean when supported and otherwise a new bean with the default id; GameSettings$$Impl reaches
 * arh() through InstanceCache.
 */
package com.dallaren.android.eb.game

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.news.common.settings.api.annotation.IDefaultValueProvider

class GameSettingsDefaultProvider : IDefaultValueProvider<GameSettingsBean> {
    override fun create(): GameSettingsBean {
        return arh()
    }

    fun arh(): GameSettingsBean {
        val proxy = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 2831)
        return if (proxy.isSupported) proxy.result as GameSettingsBean else GameSettingsBean()
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
