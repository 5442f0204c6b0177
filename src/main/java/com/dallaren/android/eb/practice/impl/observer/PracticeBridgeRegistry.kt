package com.dallaren.android.eb.practice.impl.observer

import androidx.lifecycle.Lifecycle
import com.bytedance.sdk.bridge.BridgeDispatcher

/**
 * Makes a bridge module's methods callable from the practice page while the page lives.
 */
object PracticeBridgeRegistry {
    fun register(module: Any, lifecycle: Lifecycle) {
        BridgeDispatcher.registerBridgeWithLifeCycle(module, lifecycle)
    }
}
