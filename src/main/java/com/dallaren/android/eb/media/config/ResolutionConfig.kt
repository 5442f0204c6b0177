/*
 * Pairs looping with a Resolution and exposes a default resolution chosen from the
 * video_resolution setting.
 */
package com.dallaren.android.eb.media.config

import com.bytedance.news.common.settings.SettingsManager
import com.dallaren.android.mediaplayer.config.PlaybackOptions
import com.ss.ttvideoengine.Resolution
import com.ss.ttvideoengine.utils.TTHelper

class ResolutionConfig (looping: Boolean, resolution: Resolution) : PlaybackOptions(looping, resolution){
    companion object {
        @JvmField
        var changeQuickRedirect: com.bytedance.hotfix.base.ChangeQuickRedirect? = null
        /**
         * Computed once, when the companion is first used. For example, the bean default "720p" is
         * looked up in TTHelper's map, and a key that is missing or unmapped falls back to
         * SuperHigh.
         */
        private val defaultResolution =
            TTHelper.defaultVideoResolutionMap()[SettingsManager.obtain(VideoSettings::class.java).settings.videoResolution]
                ?: Resolution.SuperHigh
        /**
         * Returns the PatchProxy result when supported; otherwise it returns the cached value, so
         * later settings updates do not change it.
         */
        fun getDefaultResolution(): Resolution {
            val result = com.bytedance.hotfix.PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 6741)
            if (result.isSupported) {
                return result.result as Resolution
            }
            return defaultResolution
        }
    }
}
