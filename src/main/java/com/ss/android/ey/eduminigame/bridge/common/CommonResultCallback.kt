/*
 * Receives an operation's outcome as a success flag, integer code and JSON result.
 */
package com.ss.android.ey.eduminigame.bridge.common

import org.json.JSONObject

interface CommonResultCallback {
    fun onResult(
        success: Boolean,
        code: Int,
        result: JSONObject
    )
}
