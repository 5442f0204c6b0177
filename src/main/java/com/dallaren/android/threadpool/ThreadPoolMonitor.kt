package com.dallaren.android.threadpool

import android.util.Log
import com.ss.android.ugc.aweme.thread.c
import org.json.JSONObject

/**
 * Implementation of c that only logs: awx returns true, the other three flags false.
 */
class ThreadPoolMonitor : c {

    override fun awx(): Boolean {
        return true
    }

    override fun aww(): Boolean {
        return false
    }

    override fun awy(): Boolean {
        return false
    }

    override fun awz(): Boolean {
        return false
    }

    /**
     * Each callback writes the JSON info as a warning under one tag; nothing is rethrown or
     * reported elsewhere.
     */
    override fun bw(info: JSONObject) {
        Log.w("ThreadPool-Monitor", "monitorTaskWaitTimeOut: $info")
    }

    override fun bx(info: JSONObject) {
        Log.w("ThreadPool-Monitor", "monitorTaskExecuteTimeOut: $info")
    }

    override fun by(info: JSONObject) {
        Log.w("ThreadPool-Monitor", "monitorTaskBlocked: $info")
    }

    override fun bz(info: JSONObject) {
        Log.w("ThreadPool-Monitor", "monitorTaskRejected: $info")
    }
}
