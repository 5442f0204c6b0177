/*
 * Connects a WebView to the JS bridge in one of two ways: it injects a JavaScript interface, or it
 * dispatches one message string. Both paths first wrap the WebView through JsAdapterRegistry and
 * call BridgeDispatcher.ensureInitialized. Exceptions are caught and printed, and they are also
 * reported with their stack trace when a BridgeService is registered. The three mutable properties
 * are public settings that neither method here reads.
 */
package com.bytedance.sdk.bridge.js

import android.os.Build
import android.util.Log
import android.webkit.WebView
import androidx.lifecycle.Lifecycle
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.sdk.bridge.BridgeDispatcher
import com.bytedance.sdk.bridge.PrivilegeChecker
import com.bytedance.sdk.bridge.api.BridgeService
import com.bytedance.sdk.bridge.js.adapter.JsAdapterRegistry
import com.bytedance.sdk.bridge.js.adapter.JsToNativeInterface
import com.bytedance.sdk.bridge.js.spec.HostSpec
import com.bytedance.sdk.bridge.js.spec.WebViewPrivilege

object JsBridgeManager {

    var nativeSpec: WebViewPrivilege? = null

    var messageHandler: PrivilegeChecker<String>? = null

    var hostSpec: HostSpec? = null

    /**
     * Looked up once, when the object is first initialized. If it is null, errors are only
     * printed.
     */
    private val bridgeService: BridgeService? =
        ServiceManager.getService(BridgeService::class.java)

    /**
     * 向 WebView 注入 JS2NativeBridge 接口
     */
    fun delegateJavaScriptInterface(webView: WebView, lifecycle: Lifecycle?) {
        try {
            JsAdapterRegistry.wrap(webView).run {
                BridgeDispatcher.ensureInitialized()
                // The interface is added only on API 17 (JELLY_BEAN_MR1) and above. On older
                // versions, only the initialization happens.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    // The object passed is built on the wrapped adapter, not the raw WebView, and
                    // page scripts see it under the name JS2NativeBridge.
                    addJavascriptInterface(
                        JsToNativeInterface(this, lifecycle),
                        "JS2NativeBridge"
                    )
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            bridgeService?.reportErrorInfo(
                "JsBridgeManager",
                "delegateJavaScriptInterface " + Log.getStackTraceString(e)
            )
        }
    }

    /**
     * 分发来自 WebView 的消息，出错时返回 false
     */
    fun delegateMessage(webView: WebView, message: String, lifecycle: Lifecycle?): Boolean {
        try {
            return JsAdapterRegistry.wrap(webView).run {
                BridgeDispatcher.ensureInitialized()
                // Returns whatever dispatch reports. Any exception skips this return and falls
                // through to return false.
                JsAdapterRegistry.dispatch(webView = this, message = message, lifecycle = lifecycle)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            bridgeService?.reportErrorInfo(
                "JsBridgeManager",
                "delegateMessage " + Log.getStackTraceString(e)
            )
        }
        return false
    }
}
