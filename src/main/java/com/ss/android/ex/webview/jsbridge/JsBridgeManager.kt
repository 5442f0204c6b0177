package com.ss.android.ex.webview.jsbridge

import com.bytedance.sdk.bridge.BridgeConfig
import com.bytedance.sdk.bridge.BridgeDispatcher
import com.bytedance.sdk.bridge.BridgeSettings

/**
 * The app's set-up of the JS bridge SDK: its switches (debug logging in admin mode) and its module
 * index, loaded once.
 */
object JsBridgeManager {
    fun init(debug: Boolean) {
        BridgeConfig.settings = object : BridgeSettings() {
            override fun isDebug(): Boolean = debug
        }
        BridgeDispatcher.ensureInitialized()
    }
}
