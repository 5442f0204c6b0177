/*
 * Builds configuration objects on demand: getConfig chains calls on b.a() with the application, a
 * new DebugSettingsLogger, the shared request and AB version services, a main-process flag and the
 * PrekThreadPool network executor, finishing with zA(). getLazyConfig passes the app's update
 * version code as a string. Either method returns PatchProxy.proxy's result instead when that call
 * is reported supported.
 */
package com.dallaren.android.eb.settings

import android.content.Context
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.news.common.settings.SettingsConfigProvider
import com.bytedance.news.common.settings.b
import com.bytedance.news.common.settings.c
import com.bytedance.news.common.settings.internal.d
import com.dallaren.android.appcontext.AppConfigDelegate
import com.dallaren.android.threadpool.PrekThreadPool

class SettingsConfigProviderImpl : SettingsConfigProvider {
    /**
     * Created once per provider, so repeated getConfig calls hand the same service instances to
     * each builder.
     */
    private val settingsRequestService: SettingsRequestService = SettingsRequestService()
    private val settingsAbVersionService: SettingsAbVersionProvider = SettingsAbVersionProvider()

    override fun getConfig(): b {
        val result = PatchProxy.proxy(emptyArray(), this, changeQuickRedirect, false, 8504)
        if (result.isSupported) {
            return result.result as b
        }

        val context: Context = AppConfigDelegate.getApplication()
        // For a package "com.example.app", the name "com.example.app" gives isMain true and
        // "com.example.app:push" false; a null name also gives false.
        val processName = d.getCurProcessName(context)

        // Only the app's main process (no ":" suffix) is treated as main
        val isMain = processName != null && !processName.contains(":") &&
                processName == context.packageName

        return b.a()
            .bo(AppConfigDelegate.getApplication())
            .a(DebugSettingsLogger())
            .a(settingsRequestService)
            .aR(isMain)
            .a(settingsAbVersionService)
            .d(PrekThreadPool.network())
            .zA()
    }

    override fun getLazyConfig(): c {
        val result = PatchProxy.proxy(emptyArray(), this, changeQuickRedirect, false, 8503)
        if (result.isSupported) {
            return result.result as c
        }

        val requestAppVersion = AppConfigDelegate.getUpdateVersionCode().toString()
        return c.a()
            .fY(requestAppVersion)
            .zB()
    }

    companion object {
        private const val TAG = "SettingsConfigProviderImpl"
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
