/*
 * Preloads a web page in a web view added to a given container. The task initializes the web view
 * engine, builds the view, wires the JS bridges and settings, then loads the page named by the
 * task URL's url query parameter, using common extra headers. Cleanup has two triggers that share
 * the main-thread handler. A page-finished callback detaches the view and schedules its
 * destruction after timeoutMs. Destroying the owning activity destroys the view at once,
 * unregisters the callback and cancels the scheduled cleanup. The task creates and attaches views,
 * so it has to run on the main thread.
 */
package com.ss.android.ex.webview.utils

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.view.ViewGroup
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import com.selrirex.android.network.api.AppNetConstDel
import com.dallaren.android.appcontext.AppConfigDelegate
import com.dallaren.android.eb.R
import com.dallaren.android.executor.TaskRunner
import com.dallaren.android.log.LogDelegator
import com.ss.android.ex.webview.WebViewInitializer
import im.delight.android.webview.AdvancedWebView
import java.util.concurrent.atomic.AtomicBoolean

object PreloadConfig {
    var delayMs: Long = 600
    /**
     * Gap between a page finishing and the scheduled destroy; 10000 means the view lives about ten
     * seconds after finishing.
     */
    var timeoutMs: Long = 10000
    var preloaded = AtomicBoolean(false)
    /**
     * Cleanups are posted to and removed from this same main-looper handler, which removeCallbacks
     * needs in order to find them.
     */
    var mainHandler = Handler(Looper.getMainLooper())

    class WebViewPreloadTask(
        private val url: String,
        private val activity: Activity,
        private val container: ViewGroup
    ) : Runnable {

        override fun run() {
            TaskRunner.runGuarded {
                LogDelegator.d("WebviewPreloadUtils", "webview preload start: $url")

                val initializer = WebViewInitializer.getInstance()
                initializer.initTTWebView(AppConfigDelegate.getApplication())

                // The page loaded is not url itself but the decoded value of its url query
                // parameter; with no such parameter, the view is still built but nothing is
                // loaded.
                val preloadUrl = Uri.parse(url).getQueryParameter("url")

                val webView = AdvancedWebView(activity)
                container.addView(webView)
                webView.setBackgroundColor(activity.resources.getColor(R.color.z))

                // Both bridges are configured before loadUrl runs.
                com.bytedance.sdk.bridge.js.JsBridgeManager.delegateJavaScriptInterface(webView, null)
                com.ss.android.ex.webview.jsbridge.JsBridgeManager.init(AppConfigDelegate.isAdminMode())

                val webSettings = webView.settings
                webSettings.javaScriptEnabled = true
                webSettings.javaScriptCanOpenWindowsAutomatically = true
                webSettings.setPluginState(WebSettings.PluginState.ON)
                webSettings.setAllowFileAccess(true)
                webSettings.setLoadWithOverviewMode(true)
                webSettings.setUseWideViewPort(true)
                webSettings.cacheMode = WebSettings.LOAD_DEFAULT
                // This is a static, process-wide switch, so in admin mode it affects every
                // WebView, not just this one.
                if (AppConfigDelegate.isAdminMode()) {
                    WebView.setWebContentsDebuggingEnabled(true)
                }
                // A failure here is only printed; the preload carries on.
                try {
                    webSettings.setMediaPlaybackRequiresUserGesture(false)
                } catch (throwable: Throwable) {
                    throwable.printStackTrace()
                }

                // Loads only when both a target and the common headers exist; otherwise the view
                // stays in the container with nothing loaded.
                if (preloadUrl != null && AppNetConstDel.getCommonExtraHeaders() != null) {
                    webView.loadUrl(
                        preloadUrl,
                        AppNetConstDel.getCommonExtraHeaders()!!
                    )
                }

                // Destroys the preloaded WebView once the timeout after page load has passed
                var cleanupRunnable: Runnable? = null
                // Assigned after declaration so the page-finished client and the lifecycle
                // callback capture the same instance, which removeCallbacks must receive to cancel
                // it.
                cleanupRunnable = Runnable {
                    TaskRunner.runGuarded {
                        webView.destroy()
                        // This clears every child of the container, not only this web view.
                        container.removeAllViews()
                    }
                }

                webView.webViewClient = object : WebViewClient() {
                    override fun onPageFinished(view: WebView?, url: String?) {
                        super.onPageFinished(view, url)
                        // onPageFinished can fire more than once, and each call posts another
                        // delayed cleanup; removeCallbacks in the destroy path drops all of them.
                        mainHandler.postDelayed(cleanupRunnable, timeoutMs)
                        // The view is detached right away but destroyed only later; a page
                        // finishing at time t is destroyed at t plus 10000 ms.
                        container.removeAllViews()
                    }
                }

                val lifecycleCallback = object : Application.ActivityLifecycleCallbacks {
                    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
                    override fun onActivityStarted(activity: Activity) {}
                    override fun onActivityResumed(activity: Activity) {}
                    override fun onActivityPaused(activity: Activity) {}
                    override fun onActivityStopped(activity: Activity) {}
                    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
                    override fun onActivityDestroyed(activity: Activity?) {
                        // Compared by identity, so only the activity given to this task triggers
                        // the teardown.
                        if (activity !== this@WebViewPreloadTask.activity) return
                        TaskRunner.runGuarded {
                            webView.destroy()
                            // Unregistering keeps this callback, and the activity and web view it
                            // captures, from staying held by the application.
                            activity?.application?.unregisterActivityLifecycleCallbacks(this)
                            // Cancels any pending timed cleanup so destroy is not run again on the
                            // already destroyed view.
                            mainHandler.removeCallbacks(cleanupRunnable)
                        }
                    }
                }
                activity.application.registerActivityLifecycleCallbacks(lifecycleCallback)

                LogDelegator.d("WebviewPreloadUtils", "webview preload end: $url")
            }
        }
    }
}
