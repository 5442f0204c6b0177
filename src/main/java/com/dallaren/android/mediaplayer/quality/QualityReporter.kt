/*
 * Offers one-shot reporting of a step start and a scene failure, each run inside
 * TaskRunner.runGuardedAction. Unlike VideoSceneTracker, it keeps no state, so repeated or
 * out-of-order reports all reach the reporter.
 */
package com.dallaren.android.mediaplayer.quality

import com.dallaren.android.executor.TaskRunner
import com.dallaren.quality.QualityReporter as QualityMonitor
import com.dallaren.quality.scene.SceneSession
import org.json.JSONObject

object QualityReporter {

    fun reportStep(scene: SceneSession?, url: String?, step: String?) {
        TaskRunner.runGuardedAction {
            val data = JSONObject().apply {
                url?.let { put("url", it) }
                step?.let { put("step", it) }
            }
            QualityMonitor.reportStepStart(scene, data)
        }
    }

    fun reportFailure(scene: SceneSession?, url: String?, errno: Int?, errTips: String?) {
        TaskRunner.runGuardedAction {
            // A null errno becomes -103 and null tips become unknown, the same defaults that
            // VideoSceneTracker applies.
            val code = errno ?: -103
            val tips = errTips ?: "unknown"
            val data = JSONObject().apply {
                url?.let { put("url", it) }
            }
            QualityMonitor.reportSceneFailure(scene, code, tips, data)
        }
    }

}
