/*
 * Opens the About web page when its row is tapped. It reads aboutPageUrl from the platform common
 * settings at click time and routes to the main web page with that url.
 */
package com.dallaren.android.eb.mine.ui

import android.view.View
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.news.common.settings.SettingsManager
import com.bytedance.router.SmartRouter
import com.selrirex.android.settings.api.PlatformCommonSettings

class WebPageClickListener(private val activity: AboutActivity) : View.OnClickListener {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun onClick(v: View?) {
        if (PatchProxy.proxy(arrayOf(v), this, changeQuickRedirect, false, 6892).isSupported) {
            return
        }

        // The settings are read on each click, so a changed aboutPageUrl takes effect on the next
        // tap without recreating the screen.
        val settingsModel = SettingsManager.obtain(PlatformCommonSettings::class.java).getSettings()
        val url = settingsModel.aboutPageUrl

        // The extra params ask for a back icon, full-screen display and no delayed dismissal of
        // the loading view.
        SmartRouter.buildRoute(activity, "//web/main")
            .withParam("url", url)
            .withParam("show_back_icon", true)
            .withParam("full_screen", true)
            .withParam("delay_loading_dismiss", false)
            .open()
    }
}
