package com.dallaren.android.eb.webview.offline

import android.webkit.WebViewClient
import androidx.fragment.app.FragmentActivity
import com.dallaren.android.eb.R
import com.dallaren.android.eb.webview.offline.api.EgglOfflineConfig
import com.dallaren.android.eb.webview.offline.api.EgglOfflineDataSourceProviderInfo
import com.dallaren.android.eb.webview.offline.api.IGeckoWebDataSource
import com.dallaren.android.eb.webview.offline.api.OfflineGeckoConfig
import com.dallaren.android.eb.webview.offline.gecko.GeckoCacheDir
import com.ss.android.ex.webview.gecko.EyWebOffline
import com.ss.android.ex.webview.webx.WebViewExtView
import com.ss.android.ex.webview.webx.WebViewFactoryImpl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.io.File
import com.dallaren.android.appcontext.TestServices
import com.dallaren.android.eb.AppLogEvents
import com.dallaren.android.eb.StandInTest
import com.dallaren.android.eb.launcher.Agreement
import com.dallaren.android.eb.task.PreLoadGeckoInfoTask

/** Pages of a downloaded Gecko channel are answered from its files, through the web view's WebX interception. */
class OfflineWebPackagesTest : StandInTest() {

    @Test
    fun aPageInsideADownloadedChannelIsServedFromItsFilesAndOthersGoToTheNetwork() {
        Agreement.accept()
        // the start's task once the main screen has resumed
        PreLoadGeckoInfoTask().execute()
        // the start registers the channel of the reading page's entry ("ebh5_reading" of access key
        // "ak_web", stand-in's web.json) and the Gecko client fetches and unpacks its package (version 1)
        val res = File(GeckoCacheDir.cacheDirPath, "ak_web/ebh5_reading/1/res/reading")
        TestServices.waitFor { File(res, "index.html").isFile }

        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.setContentView(R.layout.ao)
        val view = activity.findViewById<WebViewExtView>(R.id.adf)
        val param = WebViewFactoryImpl.buildCommonWebViewInnerParam("https://h5.example.com/offline/reading/index.html")
        param.egglOfflineConfig = EgglOfflineConfig().apply {
            providers.add(EgglOfflineDataSourceProviderInfo(IGeckoWebDataSource::class.java, OfflineGeckoConfig(useAll = true)))
        }
        view.initData(param)
        val page = view.wvContent
        val client: WebViewClient = shadowOf(page).webViewClient

        @Suppress("DEPRECATION")
        val offline = client.shouldInterceptRequest(page, "https://h5.example.com/offline/reading/index.html?level=2")!!
        assertEquals("text/html", offline.mimeType)
        assertEquals(File(res, "index.html").readText(), offline.data.bufferedReader().readText())

        // a file the package does not hold, and a page outside the channel, load from the network
        @Suppress("DEPRECATION")
        assertNull(client.shouldInterceptRequest(page, "https://h5.example.com/offline/reading/missing.js"))
        @Suppress("DEPRECATION")
        assertNull(client.shouldInterceptRequest(page, "https://other.example.com/reading/index.html"))
        assertEquals(1, AppLogEvents.rows("dev_gecko_load_failed").size)

        // the app's offline service finds the same file for callers without a web page
        assertEquals(File(res, "index.html").absolutePath,
            EyWebOffline.tryLoadLocalResource("https://h5.example.com/offline/reading/index.html", "eb"))
        // a cache-busting query is no part of the file's name
        assertEquals(File(res, "index.html").absolutePath,
            EyWebOffline.tryLoadLocalResource("https://h5.example.com/offline/reading/index.html?v=2", "eb"))
    }
}
