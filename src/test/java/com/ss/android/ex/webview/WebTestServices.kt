package com.ss.android.ex.webview

import android.os.Bundle
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.news.common.settings.SettingsConfigProvider
import com.bytedance.news.common.settings.b
import com.bytedance.news.common.settings.c
import com.dallaren.android.CommonServices
import com.dallaren.android.appcontext.TestServices
import com.dallaren.android.eb.store.ExPathImpl
import com.dallaren.android.eb.store.api.IExPath
import com.dallaren.android.eb.webview.offline.GeckoWebDataSource
import com.dallaren.android.eb.webview.offline.api.IGeckoWebDataSource
import com.dallaren.android.image.PreKImage
import com.selrirex.android.monitor.api.tracker.CustomHeader
import com.selrirex.android.monitor.api.tracker.IPrekTracker
import com.selrirex.android.monitor.api.tracker.TrackEvent
import com.selrirex.android.network.api.IAppNetConst
import com.selrirex.android.network.ttnet.AppNetConst
import org.json.JSONObject
import org.robolectric.RuntimeEnvironment

/**
 * The rows of the app's service table (ServiceLocator) the web page tests need, registered as the
 * table hands them out until it compiles whole; and the app's event tracker, whose implementation
 * waits on AppLog: it keeps the events it gets.
 */
object WebTestServices {
    val events = mutableListOf<String>()

    private object Events : IPrekTracker {
        override fun updateLogCommonParams(isLogin: Boolean) {}
        override fun monitorStatusAndEvent(event: String, params: JSONObject) {}
        override fun onEventV3(event: String, params: JSONObject, enableMonitor: Boolean) {
            events.add(event)
        }
        override fun onEventV3(event: String, trackEvent: TrackEvent?, enableAutoParam: Boolean) {}
        override fun getHeader() = Bundle()
        override fun getCustomHeader() = CustomHeader()
    }

    fun register() {
        CommonServices.register()
        TestServices.register()
        ServiceManager.registerService(IAppNetConst::class.java, AppNetConst)
        ServiceManager.registerService(IExPath::class.java, ExPathImpl())
        ServiceManager.registerService(IGeckoWebDataSource::class.java, GeckoWebDataSource())
        ServiceManager.registerService(IPrekTracker::class.java, Events)
        // the settings SDK's context (the app's settings config provider and its request service
        // wait on part sdk); these tests read the settings' defaults and fetch none
        ServiceManager.registerService(SettingsConfigProvider::class.java, object : SettingsConfigProvider {
            override fun getConfig(): b = b.a().bo(RuntimeEnvironment.getApplication())
                .a(com.bytedance.news.common.settings.api.b { null }).zA()
            override fun getLazyConfig(): c? = null
        })
        PreKImage.init(RuntimeEnvironment.getApplication())
        events.clear()
    }
}
