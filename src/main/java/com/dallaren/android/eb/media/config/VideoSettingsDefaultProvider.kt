/*
 * Supplies the fallback VideoSettingsBean that VideoSettingsImpl uses whenever stored settings are
 * absent, unparseable or null.
 */
package com.dallaren.android.eb.media.config

import com.bytedance.news.common.settings.api.annotation.IDefaultValueProvider

class VideoSettingsDefaultProvider : IDefaultValueProvider<VideoSettingsBean> {
    companion object {
        @JvmField
        var changeQuickRedirect: com.bytedance.hotfix.base.ChangeQuickRedirect? = null
    }

    override fun create(): VideoSettingsBean {
        return createDefault()
    }

    /**
     * Returns the PatchProxy result when supported, otherwise a fresh bean with its constructor
     * defaults. create() delegates here, so both entry points give the same value.
     */
    fun createDefault(): VideoSettingsBean {
        val result = com.bytedance.hotfix.PatchProxy.proxy(
            arrayOf(),
            this,
            changeQuickRedirect,
            false,
            6757
        )
        if (result.isSupported) {
            return result.result as VideoSettingsBean
        }
        return VideoSettingsBean()
    }

}
