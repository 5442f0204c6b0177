package com.ss.android.e.audio

import android.util.Log

/**
 * The audio module's log; a missing tag is logged as "EAudio".
 */
object AudioLogger {
    fun e(tag: String?, msg: String) {
        Log.e(tag ?: "EAudio", msg)
    }
}
