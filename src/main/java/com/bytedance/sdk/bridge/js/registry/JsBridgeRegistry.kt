/*
 * Internal singleton holding a ready flag, initially false, and a mutable callback list, both
 * publicly reassignable.
 */
package com.bytedance.sdk.bridge.js.registry

internal object JsBridgeRegistry {

    var ready: Boolean = false
    var callbacks: MutableList<JsBridgeCallback> = mutableListOf()
}
