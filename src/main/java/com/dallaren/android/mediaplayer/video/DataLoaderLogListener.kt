/*
 * Routes the video engine's data loader log callbacks into the app's logging: records from
 * onLogInfo go to AppLog misc data, and those from onLogInfoToMonitor go to the SDK monitor
 * instance chosen by the app id. The other callbacks do nothing or return fixed defaults: empty
 * strings, a null checksum, an empty header map and true from loadLibrary.
 */
package com.dallaren.android.mediaplayer.video

import com.bytedance.framwork.core.sdkmonitor.SDKMonitorUtils
import com.dallaren.android.appcontext.AppConfigDelegate
import com.ss.android.common.applog.AppLog
import com.ss.ttvideoengine.DataLoaderHelper
import com.ss.ttvideoengine.DataLoaderListener
import com.ss.ttvideoengine.Resolution
import com.ss.ttvideoengine.utils.DataLoaderCDNLog
import com.ss.ttvideoengine.utils.Error
import org.json.JSONObject

class DataLoaderLogListener : DataLoaderListener {
    /**
     * The app id is read and turned into a string once, when the listener is built, and is then
     * used as the key for SDKMonitorUtils.getInstance.
     */
    private val aid = AppConfigDelegate.aid.toString()

    override fun apiStringForFetchVideoModel(
        param: MutableMap<String, String>?,
        videoId: String?,
        resolution: Resolution?
    ): String {
        return ""
    }

    override fun authStringForFetchVideoModel(videoId: String?, resolution: Resolution?): String {
        return ""
    }

    override fun dataLoaderError(videoId: String?, errorType: Int, error: Error?) {
    }

    override fun getCheckSumInfo(fileKey: String?): String? {
        return null
    }

    override fun getCustomHttpHeaders(url: String?): HashMap<String, String> {
        return HashMap()
    }

    override fun loadLibrary(name: String?): Boolean {
        return true
    }

    override fun onLoadProgress(loadProgress: DataLoaderHelper.DataLoaderTaskLoadProgress?) {
    }

    override fun onLogInfo(what: Int, logType: String?, log: JSONObject?) {
        try {
            // Any exception from AppLog is caught and printed so that a logging failure does not
            // reach the engine's callback thread.
            AppLog.logMiscData(AppConfigDelegate.context, logType, log)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onLogInfoToMonitor(what: Int, logType: String?, log: JSONObject?) {
        // getInstance may return null, and in that case the event is dropped silently; the two
        // null arguments pass no extra data with the event.
        SDKMonitorUtils.getInstance(aid)?.also {
            it.monitorEvent(logType, log, null, null)
        }
    }

    override fun onNotify(what: Int, code: Long, parameter: Long, info: String?) {
    }

    override fun onNotifyCDNLog(log: DataLoaderCDNLog?) {
    }

    override fun onNotifyCDNLog(log: JSONObject?) {
    }

    override fun onTaskProgress(progressInfo: DataLoaderHelper.DataLoaderTaskProgressInfo?) {
    }

}
