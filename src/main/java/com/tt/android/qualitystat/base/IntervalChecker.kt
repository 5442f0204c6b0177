/*
 * Suppresses repeats. For each key it keeps the last content and its time, and a call counts as a
 * duplicate only when the content matches and the interval has not yet passed.
 */
package com.tt.android.qualitystat.base

import java.util.concurrent.ConcurrentHashMap

object IntervalChecker {
    private val lastEvents = ConcurrentHashMap<String, Pair<String, Long>>()

    fun isDuplicate(key: String, content: String, intervalMs: Int): Boolean {
        // A zero or negative interval turns the check off and records nothing.
        if (intervalMs <= 0) return false

        val currentTime = System.currentTimeMillis()
        if (lastEvents.containsKey(key)) {
            //已经存有上次事件，判断是否在时间间隔中
            lastEvents[key]?.run {
                val lastContent = this.first
                val lastTime = this.second
                val duplicate = lastContent == content && (currentTime - lastTime) < intervalMs
                // The stored time is refreshed even for a duplicate, so repeats keep extending the
                // window: with 3000 ms, calls at 0, 2000 and 4500 give false, true, true.
                lastEvents[key] = Pair(content, currentTime)
                return duplicate
            }
        }

        //没有上次事件，记录
        lastEvents[key] = Pair(content, currentTime)
        return false
    }

    fun clearKey(key: String) {
        if (lastEvents.containsKey(key)) {
            lastEvents.remove(key)
        }
    }
}
