package com.ss.android.ex.webview.webx

import android.os.Bundle
import android.os.Looper
import android.view.View
import android.webkit.WebViewClient
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import com.bytedance.sdk.bridge.js.adapter.JsToNativeInterface
import com.bytedance.news.common.service.manager.ServiceManager
import com.dallaren.android.CommonServices
import com.dallaren.android.appcontext.TestServices
import com.selrirex.android.network.api.IAppNetConst
import com.selrirex.android.network.ttnet.AppNetConst
import com.selrirex.android.common.ui.modelview.ErrorView
import com.selrirex.android.common.ui.modelview.LoadingView
import com.dallaren.android.eb.R
import com.selrirex.android.monitor.api.tracker.CustomHeader
import com.selrirex.android.monitor.api.tracker.IPrekTracker
import com.selrirex.android.monitor.api.tracker.TrackEvent
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import com.dallaren.android.image.PreKImage
import org.robolectric.Shadows.shadowOf

/** The app's web view (made by its factory) with the screen's loading and error views. */
@RunWith(RobolectricTestRunner::class)
class WebViewExtViewTest {

    /** The app's event tracker (its implementation waits on AppLog): keeps the events it gets. */
    private object Events : IPrekTracker {
        val names = mutableListOf<String>()
        override fun updateLogCommonParams(isLogin: Boolean) {}
        override fun monitorStatusAndEvent(event: String, params: JSONObject) {}
        override fun onEventV3(event: String, params: JSONObject, enableMonitor: Boolean) {
            names.add(event)
        }
        override fun onEventV3(event: String, trackEvent: TrackEvent?, enableAutoParam: Boolean) {}
        override fun getHeader() = Bundle()
        override fun getCustomHeader() = CustomHeader()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun pageLoadsWithTheBridgeAndAFailedLoadShowsTheErrorViewUntilARetrySucceeds() {
        CommonServices.register()
        TestServices.register()
        ServiceManager.registerService(IPrekTracker::class.java, Events)
        // the app's service table hands out the network constants until it compiles whole
        ServiceManager.registerService(IAppNetConst::class.java, AppNetConst)
        PreKImage.init(RuntimeEnvironment.getApplication())
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // the web page screen's layout: the page, its error and loading views and back icon
        activity.setContentView(R.layout.ao)
        val view = activity.findViewById<WebViewExtView>(R.id.adf)
        val errorView = activity.findViewById<ErrorView>(R.id.jx)
        val loadingView = activity.findViewById<LoadingView>(R.id.tj)
        val param = WebViewFactoryImpl.buildCommonWebViewInnerParam("http://127.0.0.1/ebh5/reading")
        param.iErrorView = ErrorStateController(errorView, view, activity.findViewById<ImageView>(R.id.pc))
        param.iLoadingView = LoadingViewWrapper(loadingView)
        view.initData(param)

        val page = view.wvContent
        assertEquals("http://127.0.0.1/ebh5/reading", shadowOf(page).lastLoadedUrl)
        assertTrue(shadowOf(page).getJavascriptInterface("JS2NativeBridge") is JsToNativeInterface)

        val client: WebViewClient = shadowOf(page).webViewClient
        client.onPageStarted(page, page.url, null)
        idle()
        assertEquals(View.VISIBLE, loadingView.visibility)
        @Suppress("DEPRECATION")
        client.onReceivedError(page, -2, "net::ERR_NAME_NOT_RESOLVED", page.url)
        client.onPageFinished(page, page.url)
        idle()
        assertEquals(View.VISIBLE, errorView.visibility)
        assertNotEquals(View.VISIBLE, loadingView.visibility)
        assertEquals(listOf("dev_load_h5_failure"), Events.names)

        view.reload()
        client.onPageStarted(page, page.url, null)
        client.onPageFinished(page, page.url)
        idle()
        assertEquals(View.GONE, errorView.visibility)
        assertNotEquals(View.VISIBLE, loadingView.visibility)
    }
}
