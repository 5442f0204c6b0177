package com.bytedance.sdk.bridge.model

import androidx.lifecycle.Lifecycle
import com.bytedance.sdk.bridge.BridgeMethod

/**
 * A bridge method bound to its module instance; active while the module's page is not destroyed.
 */
class BridgeMethodEntry(val target: Any, val bridgeMethod: BridgeMethod, val lifecycle: Lifecycle? = null) {
    val isActive: Boolean
        get() = lifecycle == null || lifecycle.currentState != Lifecycle.State.DESTROYED
}
