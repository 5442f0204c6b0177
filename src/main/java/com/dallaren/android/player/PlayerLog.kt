/*
 * Level-filtered wrapper around android.util.Log that prefixes every tag with "ExPlayer-".
 */
package com.dallaren.android.player

import android.util.Log

internal object PlayerLog {

    /**
     * A message is printed when logLevel is at or below its priority; for example, setting
     * Log.WARN suppresses debug and info but keeps warnings and errors.
     */
    internal var logLevel = Log.DEBUG

    internal fun logDebug(tag: String, text: String) {
        if (logLevel <= Log.DEBUG) {
            Log.d("ExPlayer-$tag", text)
        }
    }

    internal fun logInfo(tag: String, text: String) {
        if (logLevel <= Log.INFO) {
            Log.i("ExPlayer-$tag", text)
        }
    }

    internal fun logWarn(tag: String, text: String) {
        if (logLevel <= Log.WARN) {
            Log.w("ExPlayer-$tag", text)
        }
    }

    internal fun logError(tag: String, text: String) {
        if (logLevel <= Log.ERROR) {
            Log.e("ExPlayer-$tag", text)
        }
    }
}
