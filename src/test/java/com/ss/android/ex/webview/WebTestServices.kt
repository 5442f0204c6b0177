package com.ss.android.ex.webview

import android.os.Bundle
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.news.common.settings.SettingsConfigProvider
import com.dallaren.android.eb.settings.SettingsConfigProviderImpl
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
 * table hands them out until it compiles whole; and the app's event tracker: it keeps the events it
 * gets.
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
        ServiceManager.registerService(SettingsConfigProvider::class.java, SettingsConfigProviderImpl())
        PreKImage.init(RuntimeEnvironment.getApplication())
        events.clear()
    }
}
