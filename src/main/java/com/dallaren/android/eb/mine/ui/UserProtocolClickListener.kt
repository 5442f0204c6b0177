/*
 * Handles taps on a user-protocol row: onClick first offers the call to PatchProxy, and only if
 * that is not taken does it cast the settings lookup to PlatformCommonSettings and read
 * userProtocolUrl. The companion object holds one shared instance.
 */
package com.dallaren.android.eb.mine.ui

import android.view.View
import com.bytedance.news.common.settings.d
import com.selrirex.android.settings.api.PlatformCommonSettings
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.hotfix.PatchProxy

class UserProtocolClickListener : View.OnClickListener {

    override
    fun onClick(v: View?) {
        // When a patch reports isSupported for id 7499, the settings lookup below is skipped
        // entirely.
        if (PatchProxy.proxy(arrayOf<Any?>(v), this, changeQuickRedirect, false, 7499).isSupported) {
            return
        }
        // The setting is read but not used further.
        val url = (d.i(PlatformCommonSettings::class.java) as PlatformCommonSettings).settings.userProtocolUrl
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        /**
         * The listener has no fields, so this one object can serve any number of views.
         */
        val instance = UserProtocolClickListener()
    }

}
