/*
 * Routes URL loads and forwards page events for a WebView. shouldOverrideUrlLoading checks in
 * order: tel links open an ACTION_VIEW intent, bridge messages go to JsBridgeManager, and other
 * URLs are passed to UrlInterceptor; a true result stops the WebView loading the URL. Page start,
 * finish and the three kinds of load error are logged and forwarded to the optional
 * WebViewClientCallback, with all errors reduced to one onReceivedError signature carrying a
 * main-frame flag. A dead render process is reported and handled by the listener when one is set.
 */
package com.ss.android.ex.webview.client

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import android.webkit.RenderProcessGoneDetail
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import com.bytedance.sdk.bridge.js.JsBridgeManager
import com.bytedance.sdk.bridge.js.adapter.JsAdapterRegistry
import com.dallaren.android.log.LogDelegator
import com.ss.android.ex.webview.flags.UrlInterceptor
import com.ss.android.ex.webview.utils.UriUtils

class ExWebViewClient(private val listener: WebViewClientCallback?) : WebViewClient() {

    companion object {
        private const val TAG = "ExWebClient"
    }

    override fun shouldOverrideUrlLoading(view: WebView, url: String?): Boolean {
        try {
            if (url != null && url.startsWith("tel:")) {
                val intent =
                    Intent(Intent.ACTION_VIEW, Uri.parse(url))
                if (view.context !is Activity) {
                    // Starting an activity from a context that is not an Activity needs
                    // FLAG_ACTIVITY_NEW_TASK.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                view.context.startActivity(intent)
                return true
            }
        } catch (e: Throwable) {
            val errorMessage = e.message
            if (errorMessage != null) {
                LogDelegator.e(TAG, errorMessage)
            }
        }
        url?.let {
            // Urls matching either test go to the bridge and are never loaded.
            if(it.startsWith("bytedance://dispatch_message") || JsAdapterRegistry.isBridgeUrl(it)) {
                LogDelegator.d(TAG, "shouldOverrideUrlLoading: $it")
                JsBridgeManager.delegateMessage(view, it, null)
                return true
            }
        }

        // Stays false for a null or empty URL, so such loads proceed in the WebView.
        var shouldOverrideUrl = false
        if (url?.isNotEmpty() == true) {
            shouldOverrideUrl = UrlInterceptor.shouldIntercept(url)
        }
        if (shouldOverrideUrl) {
            val context: Context = view.context
            if (!TextUtils.isEmpty(url) && UrlInterceptor.shouldIntercept(url)) {
                val schema: String = UriUtils.getScheme(url)
                if (!TextUtils.isEmpty(schema)) {
                    // A system scheme returns whatever the handler's enabled flag says; an unknown
                    // or empty scheme falls through and returns true, so the load is blocked.
                    if (UrlInterceptor.isSystemScheme(schema)) {
                        LogDelegator.d("WebContainerUrlInterceptor", "intercept system schema")

                        return UrlInterceptor.handleSystemScheme(context, url).enabled
                    } else {
                        LogDelegator.i("WebContainerUrlInterceptor", "intercept unknown schema abort loading")
                    }
                }
            }
        }

        return shouldOverrideUrl
    }

    override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        LogDelegator.i(TAG, "onPageStarted: $url")
        listener?.onPageStarted(view, url)
    }

    override fun onPageFinished(view: WebView, url: String?) {
        super.onPageFinished(view, url)
        LogDelegator.i(TAG, "onPageFinished: $url")
        listener?.onPageFinished(view, url)
    }

    override fun onReceivedError(
        view: WebView,
        errorCode: Int,
        description: String?,
        failingUrl: String?
    ) {
        super.onReceivedError(view, errorCode, description, failingUrl)
        LogDelegator.i(TAG, "onReceivedError: $failingUrl\n$description")
        // This overload has no request, so the error is always reported as main-frame.
        listener?.onReceivedError(view, errorCode, description, failingUrl, true)
    }

    override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
        // From API 23 super is skipped and the listener gets the request's own main-frame flag;
        // below 23 the framework uses the four-argument overload instead, so this one only calls
        // super there.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            super.onReceivedError(view, request, error)
        }
        LogDelegator.i(TAG, "onReceivedError: $error")

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            listener?.onReceivedError(
                view,
                error.errorCode,
                error.description.toString(),
                request.url.toString(),
                request.isForMainFrame
            )
        }
    }

    override fun onReceivedHttpError(view: WebView, request: WebResourceRequest, errorResponse: WebResourceResponse) {
        super.onReceivedHttpError(view, request, errorResponse)
        LogDelegator.i(TAG, "onReceivedHttpError: ${errorResponse.reasonPhrase}")

        // The HTTP status code, such as 404, is passed as the error code, and subresource failures
        // arrive too, told apart by isForMainFrame.
        listener?.onReceivedError(
            view,
            errorResponse.statusCode,
            errorResponse.reasonPhrase,
            request.url.toString(),
            request.isForMainFrame
        )
    }

    override fun onRenderProcessGone(view: WebView?, detail: RenderProcessGoneDetail?): Boolean {
        // With a listener its Boolean becomes the answer to the framework; without one the super
        // default applies.
        return if (listener != null) {
            // RenderProcessGoneDetail.didCrash exists only from API 26, so older versions report a
            // fixed message instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                com.bytedance.services.apm.api.a.ensureNotReachHere("webView = $view render crash ${detail?.didCrash()}")
            } else {
                com.bytedance.services.apm.api.a.ensureNotReachHere("webView = $view render crash os version < O")
            }
            listener.onRenderProcessGone(view, detail)
        } else {
            super.onRenderProcessGone(view, detail)
        }
    }
}
