/*
 * Rate-limits log uploads and forwards monitoring calls to b_2. uploadRecentAlog reads the last
 * upload time from StoreHolder's store and returns early if fewer than uploadLimitHour hours have
 * passed. Otherwise it saves the current time and has uploadAlogInternal send the last `hour`
 * hours.
 */
package com.dallaren.android.slardar

import android.text.TextUtils
import com.bytedance.apm.a.d
import com.bytedance.apm.b_2
import com.dallaren.android.StoreHolder
import com.dallaren.android.log.LogDelegator
import com.ss.android.agilelogger.ALog
import org.json.JSONObject
import kotlin.math.absoluteValue

class SlardarMonitorImpl : ISlardarMonitor {

    override fun uploadRecentAlog(hour: Int, scene: String, uploadLimitHour: Int) {
        // A missing store or key gives 0, which counts as no earlier upload and skips the limit
        // check.
        val lastuploadmillis = StoreHolder.instance.store
            ?.getLong("alog_last_upload", 0L) ?: 0L
        val now = System.currentTimeMillis()
        if (lastuploadmillis > 0) {
            // Counts whole hours, truncated, so 5,400,000 ms gives 1. With uploadLimitHour 2 the
            // call returns here.
            val deltahour: Long = (now - lastuploadmillis).absoluteValue / (3600 * 1000).toLong()
            if (deltahour < uploadLimitHour) {
                LogDelegator.d(TAG_ALOGHELPER, ("uploadRecentAlog ignor,last upload ${deltahour} hour ago"))
                return
            }
        }
        // The time is saved before the upload is tried, so a skipped upload still starts the wait.
        StoreHolder.instance.store?.putLong("alog_last_upload", now)
        // Multiplying as Long keeps large hour values from overflowing Int.
        uploadAlogInternal(now - hour.toLong() * 60 * 60 * 1000, now, scene)
    }


    override fun monitorStatusAndEvent(
        serviceName: String,
        status: Int,
        category: JSONObject,
        metric: JSONObject,
        extraLog: JSONObject
    ) {
        b_2.monitorStatusAndEvent(serviceName, status, category, metric, extraLog)
    }




    private fun uploadAlogInternal(start: Long, end: Long, scene:String) {
        //check alog config
        if (ALog.drK == null || TextUtils.isEmpty(ALog.drK.aym())) {
            val logMsg = "[uploadAlogInternal] Error : " + (if (ALog.drK == null) "ALog.sConfig is null" else "Alog logDirPath is empty!")
            LogDelegator.w(TAG_ALOGHELPER, logMsg)
        } else {
            // Start and end are passed in seconds, along with AlogFlusher.
            val folderPath = ALog.drK.aym()
            //upload alog
            b_2.a(folderPath, start / 1000, end / 1000, scene, AlogFlusher, null)
        }
    }


    private object AlogFlusher : d {
        /**
         * Any exception is printed and not rethrown, so the caller goes on.
         */
        override fun flushAlogDataToFile() {
            try {
                ALog.flush()
                ALog.a(null as ALog.b?)
                Thread.sleep(1000)
            }catch (e:Exception){
                e.printStackTrace()
            }
        }
    }

    companion object {
        private const val TAG_ALOGHELPER = "ALogHelper"
    }
}
