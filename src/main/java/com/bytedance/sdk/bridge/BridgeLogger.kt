/*
 * Writes the bridge's debug and warning lines to Android's log under the caller's tag.
 */
package com.bytedance.sdk.bridge

import android.util.Log

object BridgeLogger {
    fun d(tag: String, message: String) {
        Log.d(tag, message)
    }

    fun w(tag: String, message: String) {
        Log.w(tag, message)
    }
}
