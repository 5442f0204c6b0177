package com.dallaren.android.eb.game.activity

import com.selrirex.android.monitor.api.tracker.getGGLTrackerManagerDelegator
import com.dallaren.android.eb.game.track.GameReadingTracker
import org.json.JSONObject

/**
 * 录音结果上报回调
 */
object FollowReadSpeechTracker : (String, Long) -> Unit {

    /**
     * Builds and sends the speech-submit event; if no tracker manager is available, the event is
     * silently dropped.
     */
    override fun invoke(status: String, duration: Long) {
        val trackerManager = getGGLTrackerManagerDelegator()
        if (trackerManager != null) {
            // The status and duration go into a new object, so the shared common params stay
            // unchanged.
            val params = JSONObject(GameReadingTracker.commonParams)
            params.put("status", status)
            params.put("duration", duration)
            trackerManager.onEvent("dev_submit_user_speech", params)
        }
    }
}
