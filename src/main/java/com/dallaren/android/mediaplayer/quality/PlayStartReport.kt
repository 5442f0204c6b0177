/*
 * Wraps a scene-start report as a deferred no-argument function; the url is added to the JSON
 * payload only when it is not null.
 */
package com.dallaren.android.mediaplayer.quality

import com.dallaren.quality.QualityReporter as QualityMonitor
import com.dallaren.quality.scene.SceneSession
import org.json.JSONObject

class PlayStartReport(private val scene: SceneSession?, private val url: String?) :
    Function0<Unit> {
    override fun invoke() {
        val data = JSONObject().apply {
            url?.let { put("url", it) }
        }
        QualityMonitor.reportSceneStart(scene, data)
    }

}
