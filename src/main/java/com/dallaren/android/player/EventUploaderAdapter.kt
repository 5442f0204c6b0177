/*
 * Adapts a Kotlin lambda to the engine's event-uploader interface by forwarding each event name
 * and JSON payload.
 */
package com.dallaren.android.player

import com.ss.ttvideoengine.log.IVideoEventUploader
import org.json.JSONObject

internal class EventUploaderAdapter(private val uploader: (s: String, jb: JSONObject) -> Unit) :
    IVideoEventUploader {
    override fun onUplaod(eventName: String, json: JSONObject) {
        uploader.invoke(eventName, json)
    }
}
