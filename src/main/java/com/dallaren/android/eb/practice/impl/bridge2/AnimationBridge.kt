/*
 * Registers three animation bridge methods: play game, go back and animation finished. Each
 * handler body is empty, so a call is accepted but its callback is never answered here.
 */
package com.dallaren.android.eb.practice.impl.bridge2

import com.bytedance.sdk.bridge.LifecycleBridgeModule
import com.bytedance.sdk.bridge.annotation.BridgeMethod
import com.bytedance.sdk.bridge.annotation.CallbackParam
import com.bytedance.sdk.bridge.model.BridgeCallback

class AnimationBridge : LifecycleBridgeModule() {
    @BridgeMethod("eb.onTriggerPlayGame")
    fun onTriggerPlayGame(@CallbackParam callback: BridgeCallback) {
    }

    @BridgeMethod("eb.onTriggerGoBack")
    fun onTriggerGoBack(@CallbackParam callback: BridgeCallback) {
    }

    @BridgeMethod("eb.onAnimationFinished")
    fun onAnimationFinished(@CallbackParam callback: BridgeCallback) {
    }
}
