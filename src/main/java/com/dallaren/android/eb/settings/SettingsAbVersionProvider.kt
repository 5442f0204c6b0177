/*
 * Copies a non-empty AB version string into AppLog.abSdkVersion through fZ, unless
 * PatchProxy.proxy reports the call supported, in which case nothing is written.
 */
package com.dallaren.android.eb.settings

import android.text.TextUtils
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.news.common.settings.api.d
import com.ss.android.common.applog.AppLog

class SettingsAbVersionProvider : d {
    override fun fZ (abVersion: String) {
        if (PatchProxy.proxy(arrayOf<Any?>(abVersion), this, changeQuickRedirect, false, 8502).isSupported) {
            return
        }
        // An empty AB version is ignored, so the previous AppLog.abSdkVersion stays in place.
        if (TextUtils.isEmpty(abVersion)) {
            return
        }
        // Overwrites the previous value without comparing, so the latest non-empty version passed
        // in wins.
        AppLog.abSdkVersion = abVersion
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

}
