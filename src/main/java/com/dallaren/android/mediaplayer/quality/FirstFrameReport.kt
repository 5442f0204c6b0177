/*
 * Wraps a scene-success report as a deferred no-argument function; invoking it sends the scene
 * and, when present, the url in a JSON object.
 */
package com.dallaren.android.mediaplayer.quality

import com.dallaren.quality.QualityReporter as QualityMonitor
import com.dallaren.quality.scene.SceneSession
import org.json.JSONObject

class FirstFrameReport(private val scene: SceneSession?, private val url: String?) :
    Function0<Unit> {
    override fun invoke() {
        val data = JSONObject().apply {
            url?.let { put("url", it) }
        }
        QualityMonitor.reportSceneSuccess(scene, data)
    }

}
