/*
 * Writes info and warning messages to the Android log under an "ExSong-" prefixed tag, skipping
 * any level below logLevel.
 */
package com.dallaren.android.song

import android.util.Log

object ExSongLog {
    /**
     *  log 等级控制
     */
    internal var logLevel = Log.DEBUG

    fun logInfo(tag: String, log: String) {
        // With the default DEBUG level both INFO and WARN pass; raising logLevel above a level
        // silences that method.
        if (logLevel <= Log.INFO) {
            Log.i("ExSong-$tag", log)
        }
    }

    fun logWarn(tag: String, log: String) {
        if (logLevel <= Log.WARN) {
            Log.w("ExSong-$tag", log)
        }
    }
}
