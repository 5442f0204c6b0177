/*
 * Holds the current TTVideoUploader and the app-facing listener for one video upload. It also
 * provides the cleanup steps VideoUploadListener runs when an upload ends. release tears the
 * uploader down, and reportUploadEvents takes the pending events from UploadEventManager and sends
 * each one to AppLog under "video_upload".
 */
package com.dallaren.android.uploader.video

import com.dallaren.android.appcontext.AppConfigDelegate
import com.dallaren.android.log.LogDelegator
import com.ss.android.common.applog.AppLog
import com.ss.ttuploader.TTVideoUploader
import com.ss.ttuploader.UploadEventManager

import org.json.JSONArray
import org.json.JSONException

class VideoUploader(var listener: OnVideoUploaderListener? = null) {
    var ttUploader: TTVideoUploader? = null

    var needRelease = false

    /**
     * Detaches the listener before stopping; a second call does nothing once ttUploader is null.
     */
    fun release() {
        ttUploader?.setListener(null)
        ttUploader?.stop()
        ttUploader?.close()
        ttUploader = null
    }

    /**
     * Pops the pending upload events and reports each of them to AppLog.
     */
    fun reportUploadEvents(logOfInit: Boolean = false) {
        val events: JSONArray? = UploadEventManager.instance.popAllEvents()
        // logOfInit only controls the debug log of the whole array; the events are sent either
        // way.
        if (logOfInit) {
            LogDelegator.d("VideoUploader", "popUploadEvents: $events")
        }
        // A null result sends nothing.
        if (events != null) {
            val context = AppConfigDelegate.getContext()
            for (i in 0 until events.length()) {
                // A JSONException on one event is logged and the loop moves on to the next event.
                // optJSONObject yields null for non-object entries, and that null is still passed
                // to AppLog.
                try {
                    AppLog.logMiscData(context, "video_upload", events.optJSONObject(i))
                } catch (e: JSONException) {
                    LogDelegator.e("VideoUploader", e, "popUploadEvents error")
                }
            }
        }
    }

}
