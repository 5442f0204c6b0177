/*
 * Converts a timestamp in seconds since the epoch into the date part of a local time string.
 */
package com.dallaren.android.eb.mine.util

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import java.text.SimpleDateFormat
import java.util.Date

object TimeToDateUtil {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    fun timeStampToDate(time: Long): String? {
        val patchProxyResult = PatchProxy.proxy(arrayOf(time), this, changeQuickRedirect, false, 7217)
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as String?
        } else {
            val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
            var dateString: String? = null
            try {
                // Multiplying by 1000 gives the milliseconds Date expects, and SimpleDateFormat
                // renders them in the default time zone.
                dateString = simpleDateFormat.format(Date(time * 1000))
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // The first 11 of the 19 formatted characters are yyyy-MM-dd plus the following space,
            // so the trailing space is kept. If formatting threw, null is returned.
            return  dateString?.substring(startIndex = 0, endIndex = 11)
        }
    }
}
