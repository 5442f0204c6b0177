package com.dallaren.android.eb.webview.offline

import android.webkit.WebViewClient
import androidx.fragment.app.FragmentActivity
import com.dallaren.android.eb.R
import com.dallaren.android.eb.webview.offline.api.ChannelConfig
import com.dallaren.android.eb.webview.offline.api.ClientProxy
import com.dallaren.android.eb.webview.offline.api.EgglOfflineConfig
import com.dallaren.android.eb.webview.offline.api.EgglOfflineDataSourceProviderInfo
import com.dallaren.android.eb.webview.offline.api.GeckoConfig
import com.dallaren.android.eb.webview.offline.api.IGeckoWebDataSource
import com.dallaren.android.eb.webview.offline.api.OfflineGeckoConfig
import com.dallaren.android.eb.webview.offline.gecko.GeckoCacheDir
import com.ss.android.ex.webview.WebTestServices
import com.ss.android.ex.webview.gecko.EyWebOffline
import com.ss.android.ex.webview.webx.WebViewExtView
import com.ss.android.ex.webview.webx.WebViewFactoryImpl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.util.regex.Pattern

/** Pages of a downloaded Gecko channel are answered from its files, through the web view's WebX interception. */
@RunWith(RobolectricTestRunner::class)
class OfflineWebPackagesTest {

    @Test
    fun aPageInsideADownloadedChannelIsServedFromItsFilesAndOthersGoToTheNetwork() {
        WebTestServices.register()
        // the channel "ebh5" of access key "ak_web", as the Gecko client unpacks version 5 of it
        val res = File(GeckoCacheDir.cacheDirPath, "ak_web/ebh5/5/res/reading")
        res.mkdirs()
        File(res, "index.html").writeText("<html>offline reading</html>")
        GeckoWebOfflineSettings().setConfig("EY", GeckoConfig(
            listOf(ClientProxy("1", "ak_web", "EY")),
            defaultConfigList = listOf(ChannelConfig("1", "ak_web", "ebh5", listOf(Pattern.compile("^https://h5\\.example\\.com/")))),
        ))

        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.setContentView(R.layout.ao)
        val view = activity.findViewById<WebViewExtView>(R.id.adf)
        val param = WebViewFactoryImpl.buildCommonWebViewInnerParam("https://h5.example.com/reading/index.html")
        param.egglOfflineConfig = EgglOfflineConfig().apply {
            providers.add(EgglOfflineDataSourceProviderInfo(IGeckoWebDataSource::class.java, OfflineGeckoConfig(useAll = true)))
        }
        view.initData(param)
        val page = view.wvContent
        val client: WebViewClient = shadowOf(page).webViewClient

        @Suppress("DEPRECATION")
        val offline = client.shouldInterceptRequest(page, "https://h5.example.com/reading/index.html?level=2")!!
        assertEquals("text/html", offline.mimeType)
        assertEquals("<html>offline reading</html>", offline.data.bufferedReader().readText())

        // a file the package does not hold, and a page outside the channel, load from the network
        @Suppress("DEPRECATION")
        assertNull(client.shouldInterceptRequest(page, "https://h5.example.com/reading/missing.js"))
        @Suppress("DEPRECATION")
        assertNull(client.shouldInterceptRequest(page, "https://other.example.com/reading/index.html"))
        assertEquals(listOf("dev_gecko_load_failed"), WebTestServices.events)

        // the app's offline service finds the same file for callers without a web page
        assertEquals(File(res, "index.html").absolutePath,
            EyWebOffline.tryLoadLocalResource("https://h5.example.com/reading/index.html", "EY"))
    }
}
