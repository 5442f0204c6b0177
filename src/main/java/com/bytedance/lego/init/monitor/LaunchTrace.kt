package com.bytedance.lego.init.monitor

import com.bytedance.lego.init.util.InitLogger

/** Times the launch: once started, the end of each period is logged with the time since the start. */
object LaunchTrace {
    /** When the application began to start (ms since the epoch). */
    @JvmField
    var startTime = 0L

    @Volatile
    private var tracing = false

    @JvmStatic
    fun getInstance(): LaunchTrace = this

    fun startTrace() {
        tracing = true
    }

    internal fun periodEnded(endId: String) {
        if (tracing) {
            InitLogger.i(msg = "$endId at ${System.currentTimeMillis() - startTime}ms")
        }
    }
}
