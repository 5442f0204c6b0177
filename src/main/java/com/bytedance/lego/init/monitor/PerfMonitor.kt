package com.bytedance.lego.init.monitor

import com.bytedance.lego.init.util.InitLogger
import org.json.JSONObject
import java.util.concurrent.ConcurrentHashMap

/**
 * Durations and events of the init scheduler. Durations are logged while [enableMonitor] is set
 * (from the config); events and failures always are.
 */
object PerfMonitor {
    /** When the application began to start (ms since the epoch). */
    @JvmField
    var startTime = 0L

    @JvmField
    var enableMonitor = false

    private val starts = ConcurrentHashMap<String, Long>()

    fun monitorStart(name: String, isMainThread: Boolean) {
        starts[key(name, isMainThread)] = System.nanoTime() / 1_000_000
    }

    fun monitorEnd(name: String, isMainThread: Boolean) {
        val start = starts.remove(key(name, isMainThread)) ?: return
        if (enableMonitor) {
            InitLogger.d(msg = "$name ended after ${System.nanoTime() / 1_000_000 - start}ms, " +
                    "${System.currentTimeMillis() - startTime}ms into the start")
        }
    }

    fun monitorDuration(name: String, duration: Long, isMainThread: Boolean) {
        if (enableMonitor) {
            InitLogger.d(msg = "$name took ${duration}ms on the ${if (isMainThread) "main" else "task"} thread")
        }
    }

    fun recordCategory(category: Category, name: String, detail: JSONObject) {
        InitLogger.i(msg = "$category $name $detail")
    }

    fun ensureNotReachHere(throwable: Throwable, message: String) {
        InitLogger.e(msg = message, throwable = throwable)
    }

    private fun key(name: String, isMainThread: Boolean) = if (isMainThread) "main:$name" else name
}
