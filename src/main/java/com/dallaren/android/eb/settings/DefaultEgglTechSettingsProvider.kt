/*
 * Supplies the default EgglTechSettingsBean: create delegates to createDefaultSettings, which
 * returns PatchProxy.proxy's result when that call reports isSupported and otherwise a new bean
 * holding its constructor defaults.
 */
package com.dallaren.android.eb.settings

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.news.common.settings.api.annotation.IDefaultValueProvider

class DefaultEgglTechSettingsProvider : IDefaultValueProvider<EgglTechSettingsBean> {
    override fun create(): EgglTechSettingsBean {
        return createDefaultSettings()
    }

    fun createDefaultSettings(): EgglTechSettingsBean {
        val result = PatchProxy.proxy(emptyArray(), this, changeQuickRedirect, false, 8501)
        if (result.isSupported) {
            return result.result as EgglTechSettingsBean
        }
        // Built anew on each call that reaches this line.
        return EgglTechSettingsBean()
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

}
