/*
 * Packages a step-success report as a no-argument function, run when invoked.
 */
package com.dallaren.android.mediaplayer.quality

import com.dallaren.quality.QualityReporter as QualityMonitor
import com.dallaren.quality.scene.SceneSession
import org.json.JSONObject

class CacheHitReport(private val scene: SceneSession?, private val url: String?, private val step: String?) :
    Function0<Unit> {
    override fun invoke() {
        // Only the non-null fields among url and step go into the payload, so the JSON may be
        // empty.
        val data = JSONObject().apply {
            url?.let { put("url", it) }
            step?.let { put("step", it) }
        }
        QualityMonitor.reportStepSuccess(scene, data)
    }

}
