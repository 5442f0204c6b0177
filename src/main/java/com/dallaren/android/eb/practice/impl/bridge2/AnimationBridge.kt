package com.dallaren.android.eb.practice.impl.bridge2

import com.bytedance.sdk.bridge.a_2

/**
 * Each handler has an empty body and never uses its callback, so these calls get no reply from
 * this class.
 */
class AnimationBridge : a_2() {
    @com.bytedance.sdk.bridge.a.c("eb.onTriggerPlayGame")
    fun onTriggerPlayGame(@com.bytedance.sdk.bridge.a.b callback: com.bytedance.sdk.bridge.model.c) {
    }

    @com.bytedance.sdk.bridge.a.c("eb.onTriggerGoBack")
    fun onTriggerGoBack(@com.bytedance.sdk.bridge.a.b callback: com.bytedance.sdk.bridge.model.c) {
    }

    @com.bytedance.sdk.bridge.a.c("eb.onAnimationFinished")
    fun onAnimationFinished(@com.bytedance.sdk.bridge.a.b callback: com.bytedance.sdk.bridge.model.c) {
    }
}
