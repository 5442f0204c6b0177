/*
 * Decides whether a non-forced update dialog may be shown. It uses the time of the last showing
 * and the number of showings, both kept in a local store under keys ending with the current
 * version code. recordShowUpdate writes the current time and one more than UpdateCountStore's
 * count. shouldUpdateNow compares the elapsed time with an interval that doubles with that count.
 * saveAppVersion and getAppVersion keep the version code under a key with no version suffix.
 */
package com.dallaren.android.update.impl

import com.dallaren.android.appcontext.AppConfigDelegate
import com.dallaren.android.eb.store.api.LocalStoreDelegator
import com.dallaren.android.log.LogDelegator
import com.dallaren.android.update.api.IUpdateStrategy
import kotlin.math.pow

class UpdateStrategy : IUpdateStrategy {
    companion object {
        // 24 hours
        private const val BASE_MIN_SHOW_UPDATE_TIME: Long = 24*3600*1000L
    }
    /**
     * Forced updates always pass. With no stored time for this version, the default of 0 makes the
     * elapsed time the whole current epoch time, so the check passes. With a count of 2 the
     * interval is 96h, so a prompt 50h after the last one is refused.
     */
    override fun shouldUpdateNow(isForceUpdate: Boolean): Boolean {
        if (isForceUpdate) {
            return true
        }
        val currentTime = System.currentTimeMillis()
        val lastTime = LocalStoreDelegator.getLong(
            "com.melbelor.android.edu.update",
            "show_update_time" + AppConfigDelegate.getVersionCode(),
            0L,
            false
        )
        val timeInterval = currentTime - lastTime
        LogDelegator.d("melbelor","show update timeInterval:$timeInterval,current show update interval:${getCurrentShowUpdateInterval()}")
        return timeInterval > getCurrentShowUpdateInterval()
    }

    override fun recordShowUpdate() {
        val currentTime = System.currentTimeMillis()
        LocalStoreDelegator.save(
            "com.melbelor.android.edu.update",
            "show_update_time" + AppConfigDelegate.getVersionCode(),
            currentTime,
            false
        )
        // getCurrentShowUpdateInterval reads its count from the same UpdateCountStore.
        val count = UpdateCountStore.getUpdateShowCount() + 1
        LocalStoreDelegator.save(
            "com.melbelor.android.edu.update",
            "show_update_count" + AppConfigDelegate.getVersionCode(),
            count
        )
    }

    override fun saveAppVersion() {
        // Unlike the throttling keys, this key has no version suffix, so one value is kept across
        // versions.
        LocalStoreDelegator.save(
            "com.melbelor.android.edu.update",
            "app_version_code",
            AppConfigDelegate.getVersionCode()
        )
    }

    override fun getAppVersion(): Int {
        return LocalStoreDelegator.getInt("com.melbelor.android.edu.update", "app_version_code")
    }

    /**
     * avoid bothering to show update too frequently: no interval while no update has been shown yet,
     * otherwise 24 hours * 2^(count of displayed updates, at most 4)
     */
    private fun getCurrentShowUpdateInterval(): Long {
        val count = UpdateCountStore.getUpdateShowCount()
        // A zero or negative count means no waiting, so any positive elapsed time passes.
        return if (count <= 0) 0 else {
            // The exponent is capped at 4. A count of 1 gives 48h, 3 gives 192h, and 7 gives 16 ×
            // 24h = 384h. The power is converted to Long before the multiplication.
            BASE_MIN_SHOW_UPDATE_TIME * 2.0.pow(if (count > 4) 4.0 else count.toDouble()).toLong()
        }
    }
}
