/*
 * Exercises the app's web view container with the error and loading views from the web page
 * screen's layout. Each test inflates that layout into a bare activity and builds the common
 * parameters for one page. It attaches an ErrorStateController, plus a LoadingViewWrapper in the
 * first test, then calls initData, which loads the page and registers the JS-to-native interface.
 * The tests then call the installed WebViewClient's callbacks by hand. Where view updates are
 * posted, they idle the main looper before checking visibility.
 */
package com.ss.android.ex.webview.webx

import android.os.Looper
import android.view.View
import android.webkit.WebViewClient
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import com.bytedance.sdk.bridge.js.adapter.JsToNativeInterface
import com.selrirex.android.common.ui.modelview.ErrorView
import com.selrirex.android.common.ui.modelview.LoadingView
import com.dallaren.android.eb.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import com.dallaren.android.eb.AppLogEvents
import com.dallaren.android.eb.StandInTest
import com.dallaren.android.eb.launcher.Agreement

/** The app's web view (made by its factory) with the screen's loading and error views. */
class WebViewExtViewTest : StandInTest() {

    /**
     * Runs every task queued on the main looper, so view changes posted from the client callbacks
     * have been applied before the asserts.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun pageLoadsWithTheBridgeAndAFailedLoadShowsTheErrorViewUntilARetrySucceeds() {
        Agreement.accept()
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // the web page screen's layout: the page, its error and loading views and back icon
        activity.setContentView(R.layout.ao)
        val view = activity.findViewById<WebViewExtView>(R.id.adf)
        val errorView = activity.findViewById<ErrorView>(R.id.jx)
        val loadingView = activity.findViewById<LoadingView>(R.id.tj)
        val param = WebViewFactoryImpl.buildCommonWebViewInnerParam("https://h5.example.com/ebh5/reading")
        param.iErrorView = ErrorStateController(errorView, view, activity.findViewById<ImageView>(R.id.pc))
        param.iLoadingView = LoadingViewWrapper(loadingView)
        view.initData(param)

        val page = view.wvContent
        assertEquals("https://h5.example.com/ebh5/reading", shadowOf(page).lastLoadedUrl)
        // The interface is registered under the name JS2NativeBridge, the name page scripts use to
        // call into it.
        assertTrue(shadowOf(page).getJavascriptInterface("JS2NativeBridge") is JsToNativeInterface)

        // The client is taken from the shadow so the test can fire its callbacks in the order a
        // real load would.
        val client: WebViewClient = shadowOf(page).webViewClient
        client.onPageStarted(page, page.url, null)
        idle()
        assertEquals(View.VISIBLE, loadingView.visibility)
        @Suppress("DEPRECATION")
        client.onReceivedError(page, -2, "net::ERR_NAME_NOT_RESOLVED", page.url)
        // A finish after an error must leave the error view showing and the loading view hidden,
        // and it logs exactly one dev_load_h5_failure row.
        client.onPageFinished(page, page.url)
        idle()
        assertEquals(View.VISIBLE, errorView.visibility)
        assertNotEquals(View.VISIBLE, loadingView.visibility)
        assertEquals(1, AppLogEvents.rows("dev_load_h5_failure").size)

        // A reload followed by a start and a finish with no error in between clears the error
        // view.
        view.reload()
        client.onPageStarted(page, page.url, null)
        client.onPageFinished(page, page.url)
        idle()
        assertEquals(View.GONE, errorView.visibility)
        assertNotEquals(View.VISIBLE, loadingView.visibility)
    }

    @Test
    fun aRetryAfterThePagesRendererDiedLoadsThePageInANewView() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.setContentView(R.layout.ao)
        val view = activity.findViewById<WebViewExtView>(R.id.adf)
        val errorView = activity.findViewById<ErrorView>(R.id.jx)
        val param = WebViewFactoryImpl.buildCommonWebViewInnerParam("https://h5.example.com/ebh5/reading")
        param.iErrorView = ErrorStateController(errorView, view, activity.findViewById<ImageView>(R.id.pc))
        view.initData(param)
        val page = view.wvContent

        // A lost renderer, with null detail, shows the error view at once, without idling the
        // looper.
        shadowOf(page).webViewClient.onRenderProcessGone(page, null)
        assertEquals(View.VISIBLE, errorView.visibility)

        // the error view's retry
        view.reload()
        // After the renderer is gone, reload replaces the WebView instance and loads the same URL
        // into the new one.
        assertNotEquals(page, view.wvContent)
        assertEquals("https://h5.example.com/ebh5/reading", shadowOf(view.wvContent).lastLoadedUrl)
    }
}
