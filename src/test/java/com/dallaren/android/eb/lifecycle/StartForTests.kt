package com.dallaren.android.eb.lifecycle

import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.news.common.settings.SettingsConfigProvider
import com.bytedance.router.SmartRouter
import com.dallaren.android.eb.account.AccountServices
import com.dallaren.android.eb.biz.DeepLinkManager
import com.selrirex.android.biz.IDeepLinkManager
import com.dallaren.android.appcontext.IAppConfig
import com.dallaren.android.eb.config.AppConfigImpl
import com.dallaren.android.eb.settings.SettingsConfigProviderImpl
import com.selrirex.android.monitor.api.quality.IExQuality
import com.selrirex.android.network.AppNetEnvImpl
import com.selrirex.android.network.api.IAppNetEnv
import com.selrirex.android.monitor.quality.ExQuality
import org.robolectric.RuntimeEnvironment

/**
 * The app's start as RealApplication drives it, for tests and the start on a plain Application:
 * RealApplication runs once the service table (ServiceLocator) is in the build; until then the
 * table's rows that the start and the launcher need are registered as the table hands them out.
 */
object StartForTests {
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        AccountServices.register()
        ServiceManager.registerService(IDeepLinkManager::class.java, DeepLinkManager())
        AppConfigImpl.setApplication(app)
        ServiceManager.registerService(IAppConfig::class.java, AppConfigImpl)
        ServiceManager.registerService(IAppNetEnv::class.java, AppNetEnvImpl())
        ServiceManager.registerService(IExQuality::class.java, ExQuality())
        ServiceManager.registerService(SettingsConfigProvider::class.java, SettingsConfigProviderImpl())
        val lifecycle = TaskApplicationLifecycle()
        lifecycle.onBeforeAttachSuperStart(app)
        lifecycle.onBeforeAttachSuperEnd(app)
        lifecycle.onAfterAttachStart()
        lifecycle.onAfterAttachEnd()
        lifecycle.onBeforeOnCreateStart()
        lifecycle.onBeforeOnCreateEnd()
        lifecycle.onAfterOnCreateStart()
        lifecycle.onAfterOnCreateEnd()
        // what SmartRouterInitTask does
        SmartRouter.configRouter("eb4823")
        SmartRouter.init(app)
    }
}
