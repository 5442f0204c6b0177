/*
 * Implements the ThreadPools2 monitor hook that PrekThreadPoolImpl.init installs. It turns on only
 * the queue check and writes each report as a warning log.
 */
package com.dallaren.android.threadpool

import android.util.Log
import com.ss.android.ugc.aweme.thread.ThreadMonitor
import org.json.JSONObject

/**
 * A monitor that only logs: tasks that waited too long in a queue are reported, nothing else.
 */
class ThreadPoolMonitor : ThreadMonitor {

    /**
     * The only check this monitor turns on; the other three flags return false.
     */
    override fun isQueueMonitorEnabled(): Boolean {
        return true
    }

    override fun isTaskMonitorEnabled(): Boolean {
        return false
    }

    override fun isThreadMonitorEnabled(): Boolean {
        return false
    }

    override fun isPoolMonitorEnabled(): Boolean {
        return false
    }

    override fun reportQueue(info: JSONObject) {
        Log.w("ThreadPool-Monitor", "monitorTaskWaitTimeOut: $info")
    }

    /**
     * Still logs if called, even though isTaskMonitorEnabled returns false; each report method
     * prints the JSON under the same tag.
     */
    override fun reportTask(info: JSONObject) {
        Log.w("ThreadPool-Monitor", "monitorTaskExecuteTimeOut: $info")
    }

    override fun reportThread(info: JSONObject) {
        Log.w("ThreadPool-Monitor", "monitorTaskBlocked: $info")
    }

    override fun reportPool(info: JSONObject) {
        Log.w("ThreadPool-Monitor", "monitorTaskRejected: $info")
    }
}
