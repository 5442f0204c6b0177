package com.bytedance.bdturing

import android.util.Log

object BdTuringLogger {
    private const val TAG = "BdTuring"

    /** Debug builds check their settings strictly and log the pages' requests. */
    @JvmStatic
    var isDebug: Boolean = false

    @JvmStatic
    fun d(tag: String, message: String) {
        Log.d(tag, message)
    }

    @JvmStatic
    fun printException(e: Throwable) {
        Log.w(TAG, e)
    }

    @JvmStatic
    fun error(e: Throwable) {
        Log.e(TAG, "error", e)
    }
}
