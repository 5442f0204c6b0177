/*
 * Packages a step-failure report as a no-argument function, so it can be stored and run later by
 * whoever invokes it.
 */
package com.dallaren.android.mediaplayer.quality

import com.dallaren.quality.QualityReporter as QualityMonitor
import com.dallaren.quality.scene.SceneSession
import org.json.JSONObject

class CacheFailedReport(
    private val scene: SceneSession?,
    private val errno: Int,
    private val errTips: String,
    private val url: String?,
    private val step: String?
) : Function0<Unit> {
    override fun invoke() {
        // A null url or step is left out of the JSON rather than written as null; errno and
        // errTips are passed through unchanged.
        val data = JSONObject().apply {
            url?.let { put("url", it) }
            step?.let { put("step", it) }
        }

        QualityMonitor.reportStepFailure(
            scene,
            errno,
            errTips,
            data
        )
    }

}
