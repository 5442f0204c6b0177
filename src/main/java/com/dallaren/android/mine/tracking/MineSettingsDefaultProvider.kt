/*
 * Supplies the fallback MineSettingsBean that the settings implementation uses when it has no
 * stored value or cannot parse one. create delegates to createDefault, which returns a bean with
 * the constructor defaults unless a supported redirect returns a bean instead.
 */
package com.dallaren.android.mine.tracking

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.news.common.settings.api.annotation.IDefaultValueProvider

class MineSettingsDefaultProvider : IDefaultValueProvider<MineSettingsBean> {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun create(): MineSettingsBean {
        return createDefault()
    }

    fun createDefault(): MineSettingsBean {

        val patchProxyResult = PatchProxy.proxy(emptyArray<Any>(), this, changeQuickRedirect, false, 6806)
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as MineSettingsBean
        }

        return MineSettingsBean()
    }
}
