/*
 * Logs the data-loader cache-hit size whenever the engine reports an info event with the key
 * "mdlhitcachesize"; other keys and null reports are ignored.
 */
package com.dallaren.android.player

import com.ss.ttvideoengine.VideoEngineInfoListener
import com.ss.ttvideoengine.VideoEngineInfos

internal object EngineInfoListener : VideoEngineInfoListener {
    override fun onVideoEngineInfos(infos: VideoEngineInfos?) {
        infos?.let {
            if (infos.key == "mdlhitcachesize") {
                val usingMDLHitCacheSize = infos.usingMDLHitCacheSize
                PlayerLog.logInfo("ExMediaPlayerImpl", "hitCacheSize ：$usingMDLHitCacheSize")
            }
        }
    }
}
