package com.dallaren.android.eb.webview.offline.preload

import com.dallaren.android.eb.StandInTest
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.rpc.RpcClient
import com.dallaren.android.appcontext.TestServices
import com.dallaren.android.eb.NetworkServices
import com.dallaren.android.eb.webview.offline.GeckoWebOfflineSettings
import com.dallaren.android.eb.webview.offline.api.IGeckoWebOfflineSettings
import com.dallaren.android.eb.webview.offline.gecko.GeckoConfigFetcher
import com.dallaren.android.eb.webview.offline.preload.helper.WebPreloadTask
import com.dallaren.android.eb.webview.offline.preload.store.PreloadStore
import com.melbelor.android.edu.env.EnvManager
import com.melbelor.android.edu.env.api.IEnvManager
import com.selrirex.android.network.ttnet.AppNetConst
import com.ss.android.ex.webview.WebTestServices
import org.junit.Assert.assertEquals
import org.junit.Test

/** The H5 entry config is read from the entry service: pages map to their offline entries and channels. */
class WebPreloadTaskTest : StandInTest() {
    @Test
    fun theEntryConfigMapsAPageToItsOfflineEntryAndRegistersItsChannel() {
        WebTestServices.register()
        NetworkServices.register()
        NetworkServices.start()
        // as the app's service table hands them out
        ServiceManager.registerService(IEnvManager::class.java, EnvManager.getInstance())
        ServiceManager.registerService(IGeckoWebOfflineSettings::class.java, GeckoWebOfflineSettings())
        RpcClient.init(null, RpcClient.newConfigBuilder().setBaseUrl(AppNetConst.baseUrl).build())
        PreloadStore.ensureInit()

        WebPreloadTask.preload()

        val page = "https://h5.example.com/ebh5/reading?level=2"
        TestServices.waitFor { PreloadStore.getH5Url(page) != null }
        assertEquals("https://h5.example.com/offline/reading/index.html?level=2", PreloadStore.getH5Url(page))
        assertEquals(listOf("ebh5_reading"), GeckoConfigFetcher.fetchConfigs("eb", false)?.map { it.channel })
    }
}
