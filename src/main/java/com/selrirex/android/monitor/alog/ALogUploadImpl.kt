/*
 * Requests ALog uploads for a named scene and limits each scene to one request per time window.
 * uploadALogThrottle checks and updates a shared map of last request times under a lock. Only when
 * the request is allowed does it call uploadALogInternal, which builds a time window ending now
 * and passes it to b_2.a with the two callback objects below. The map sits in the companion
 * object, so every instance shares it, and it lives only in memory for the life of the process.
 */
package com.selrirex.android.monitor.alog

import android.text.TextUtils
import com.bytedance.apm.a.c
import com.bytedance.apm.a.d
import com.bytedance.apm.b_2
import com.selrirex.android.monitor.api.alog.IALogUpload
import com.ss.android.agilelogger.ALog
import org.json.JSONObject
import java.util.concurrent.TimeUnit

class ALogUploadImpl : IALogUpload {

    companion object{
        private const val TAG = "ALogUtil"
        private const val SP_LOG_GROUP = "ex.sp.allen.app.crash"
        private const val KEY_LAST_UPLOAD_TIME = "last_upload_time"
        /**
         * Maps each scene to the wall-clock millisecond of its last allowed request, and is
         * guarded by synchronizing on itself.
         */
        private val lastUploadTimes = HashMap<String, Long>()
    }

    override fun uploadALogThrottle(hour: Int, scene: String, uploadLimitHour: Int, onALogUploadResult: ((success: Boolean, msg: String) -> Unit)?) {
        val now = System.currentTimeMillis()
        // Each scene uploads at most once within uploadLimitHour hours.
        val allowed = synchronized(lastUploadTimes) {
            val last = lastUploadTimes[scene]
            // The window is hours times 3,600,000 ms, computed as a Long. For example,
            // uploadLimitHour = 2 gives 7,200,000 ms, so a second call 1 hour later is rejected.
            // An uploadLimitHour of 0 or less never rejects a call.
            if (last != null && now - last < uploadLimitHour * (60 * 60 * 1000L)) {
                false
            } else {
                // The time is recorded inside the lock, before the upload starts, so concurrent
                // calls for the same scene cannot both pass. It stays recorded even if the upload
                // then fails or the config check below fails.
                lastUploadTimes[scene] = now
                true
            }
        }
        if (!allowed) {
            onALogUploadResult?.invoke(false, "ALog upload limited")
            return
        }
        uploadALogInternal(scene = scene, onALogUploadResult = onALogUploadResult, hour = hour)
    }

    private fun uploadALogInternal(hour: Int = 6, scene: String, onALogUploadResult: ((success: Boolean, msg: String) -> Unit)? = null) {
        val endLogTime = System.currentTimeMillis()
        // With hour = 6, the window starts 21,600,000 ms before now. Both ends are divided by 1000
        // on the next call, so b_2.a receives whole seconds.
        val startLogTime = endLogTime - hour * (60 * 60 * 1000L)
        if (ALog.drK != null && !TextUtils.isEmpty(ALog.drK.aym())) {
            b_2.a(ALog.drK.aym(), startLogTime / 1000, endLogTime / 1000, scene, FlushLogCallback, UploadResultCallback(onALogUploadResult))
        } else {
            // The caller is told of the failure through the callback, and no upload is attempted.
            onALogUploadResult?.invoke(false, "ALog config 配置存在问题")
            // The error message is built but not logged
            "[uploadALogInternal] Error : " + (if (ALog.drK == null) "ALog.sConfig is null" else "ALog logDirPath is empty!")
        }
    }

    /**
     * Calls ALog.flush and then blocks the calling thread for one second. Any exception is printed
     * and swallowed, so the caller carries on either way.
     */
    object FlushLogCallback : d {
        override fun flushAlogDataToFile() {
            try {
                ALog.flush()
                ALog.a(null as ALog.b?)
                TimeUnit.SECONDS.sleep(1)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Adapts the result to the caller's lambda by appending the JSON text to the message. A null
     * result appends the text "null", and a null callback makes this a no-op.
     */
    internal class UploadResultCallback(private val callback: ((Boolean, String) -> Unit)?) : c {
        override fun a(success: Boolean, result: JSONObject?) {
            callback?.invoke(success, "回调结果" + result?.toString())
        }
    }
}
