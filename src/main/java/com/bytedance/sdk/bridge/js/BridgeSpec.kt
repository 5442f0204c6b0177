/*
 * Abstract set of page-level bridge methods for implementations to fill in. Each method carries a
 * @BridgeMethod name, and all but setTitle also set access to "public". Parameters are bound
 * through @BridgeParam and @CallbackParam.
 */
package com.bytedance.sdk.bridge.js

import com.bytedance.sdk.bridge.annotation.BridgeMethod
import com.bytedance.sdk.bridge.annotation.BridgeParam
import com.bytedance.sdk.bridge.annotation.CallbackParam
import com.bytedance.sdk.bridge.model.BridgeCallback
import org.json.JSONObject

abstract class BridgeSpec {

    @BridgeMethod(value = "onPageVisible", access = "public")
    abstract fun onPageVisible(@CallbackParam callback: BridgeCallback)

    @BridgeMethod(value = "onPageInvisible", access = "public")
    abstract fun onPageInvisible(@CallbackParam callback: BridgeCallback)

    /**
     * Takes the "title" field plus the whole parameter object under "__all_params__", which may be
     * null.
     */
    @BridgeMethod(value = "setTitle")
    abstract fun setTitle(
        @BridgeParam("title") title: String,
        @BridgeParam("__all_params__") totalParams: JSONObject?
    )

    @BridgeMethod(value = "close", access = "public")
    abstract fun close()

    @BridgeMethod(value = "setSwipeDisabled", access = "public")
    abstract fun setSwipeDisabled()

    @BridgeMethod(value = "setSwipeEnabled", access = "public")
    abstract fun setSwipeEnabled()
}
