/*
 * Process-wide configuration read by the player classes: context, aid, host selection, data-loader
 * cache settings and the event uploader.
 */
package com.dallaren.android.player

import android.content.Context
import com.ss.ttvideoengine.log.VideoEventManager
import org.json.JSONObject

object PlayerManager {

    internal var context: Context? = null
    var aid: Int = 0
    var isUseBoe: Boolean = false
    var hasInit: Boolean = false

    /**
     * MediaPlayerImpl raises this to at least 10485760 when it starts the data loader.
     */
    var cacheSize: Int = 0
    var cacheDir: String = ""

    /**
     * Logs a warning and returns null when context has not been set.
     */
    internal fun getAppContext(): Context? {
        if (context == null) {
            PlayerLog.logWarn("ExPlayerManager", "ExPlayerManager should be init firstly!!!")
        }
        return context?.applicationContext
    }

    /**
     * The uploader replaces whatever is registered on the shared VideoEventManager instance.
     */
    fun setEventUploader(uploader: (s: String, jb: JSONObject) -> Unit) {
        VideoEventManager.instance.setUploader(EventUploaderAdapter(uploader))
    }
}
