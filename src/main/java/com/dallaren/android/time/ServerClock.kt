/*
 * Keeps an estimate of server time as a base timestamp paired with the elapsed-realtime reading
 * taken when it was set. Readers add the elapsed time since then to the base, which makes the
 * estimate immune to changes of the device wall clock. Code that syncs with the server is expected
 * to write timeStamp, runningTime and timeSynced together.
 */
package com.dallaren.android.time

import android.content.pm.ApplicationInfo
import android.os.SystemClock
import com.dallaren.android.appcontext.AppConfigDelegate
import com.dallaren.android.log.LogDelegator
import kotlin.jvm.JvmStatic

object ServerClock {
    @JvmField
    var timeStamp = System.currentTimeMillis()

    @JvmField
    var runningTime = SystemClock.elapsedRealtime()
    @JvmField
    var timeSynced = false //server time has synced
    private var useElapsedClock = true //use elapsedtime clock to statistics

    @JvmStatic
    fun getServerClockMills(): Long {
        if (AppConfigDelegate.context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0) {
            LogDelegator.d(
                "ServerClockUtil",
                "getServerClockMills timeStamp = $timeStamp   runningTime = $runningTime" +
                        " SystemClock.elapsedRealtime() = ${SystemClock.elapsedRealtime()}  SystemTime = ${System.currentTimeMillis()}"
            )
        }

        // The result is the base plus the time elapsed since it was set: with timeStamp 1,000,000,
        // runningTime 500 and elapsed 2,500, it returns 1,002,000.
        return if (useElapsedClock) { //使用开机计时器准时
            timeStamp + SystemClock.elapsedRealtime() - runningTime
        } else { //使用系统时间准时
            System.currentTimeMillis()
        }
    }

    /**
     * 是否需要同步服务器时间
     * 1.服务器时间没有更新，2.距离上次同步时间已经超过三分钟
     */
    @JvmStatic
    fun shouldResync(): Boolean {
        // 3 × 60 × 1000 = 180,000 ms, so a resync is due when no sync has happened yet or the last
        // anchor is more than three minutes old.
        return !timeSynced || SystemClock.elapsedRealtime() - runningTime > 3 * 60 * 1000
    }
}
