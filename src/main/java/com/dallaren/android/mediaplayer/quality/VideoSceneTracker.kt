/*
 * Tracks one video quality scene through its lifecycle. The constructor creates the scene and
 * startSource reports its start. startCacheStep reports the cache step, and either
 * reportSceneSuccess or reportSceneFailure closes the scene. Two flags allow only the first cache
 * step and the first ending per source, and later attempts only log an error. startSource clears
 * both flags, so the tracker can be reused for the next URL.
 */
package com.dallaren.android.mediaplayer.quality

import com.dallaren.android.executor.TaskRunner
import com.dallaren.android.log.LogDelegator
import com.dallaren.quality.QualityReporter as QualityMonitor
import com.dallaren.quality.scene.SceneSession
import org.json.JSONObject

class VideoSceneTracker(businessType: String) {

    /**
     * Assigned only in init, and every report passes it on, null or not.
     */
    private var scene: SceneSession? = null

    /**
     * 标识 Scene 是否 end
     */
    private var sceneEnded = false

    /**
     * 标识 Cache Step 是否 end
     */
    private var cacheStepEnded = false

    init {
        TaskRunner.runGuardedAction {
            if (scene == null) {
                scene = QualityMonitor.createScene(businessType, "Media", "Video")
            }
        }
    }

    fun startSource(url: String) {
        TaskRunner.runGuardedAction {
            // Resetting both flags reopens the tracker; without it, a second source would have its
            // cache step and its ending rejected as duplicates.
            sceneEnded = false
            cacheStepEnded = false
            val data = JSONObject().apply {
                put("url", url.toString())
            }
            QualityMonitor.reportSceneStart(scene, data)
        }
    }

    fun startCacheStep(url: String?) {
        TaskRunner.runGuardedAction {
            // The flag is set when the step starts, so only the first start per source is
            // reported; nothing in this class marks the step's actual end.
            if (!cacheStepEnded) {
                cacheStepEnded = true
                val data = JSONObject().apply {
                    // A null url becomes the text null here through toString, unlike the helper
                    // report classes, which omit a null url.
                    put("url", url.toString())
                    put("step", "cache")
                }
                QualityMonitor.reportStepStart(scene, data)
            } else {
                LogDelegator.e(TAG, "StepCacheStart error: isCacheStepEnd=true")
            }
        }
    }

    fun reportSceneSuccess(url: String) {
        TaskRunner.runGuardedAction {
            // The first ending wins: after success or failure, both ending calls only log until
            // startSource resets the flag.
            if (!sceneEnded) {
                sceneEnded = true
                val data = JSONObject().apply {
                    put("url", url.toString())
                }
                QualityMonitor.reportSceneSuccess(scene, data)
            } else {
                LogDelegator.e(TAG, "videoPlaySceneSuccess error: isSceneEnd=true")
            }
        }
    }

    fun reportSceneFailure(errno: Int?, errTips: String?, url: String?) {
        TaskRunner.runGuardedAction {
            if (!sceneEnded) {
                sceneEnded = true
                QualityMonitor.reportSceneFailure(
                    scene,
                    errno ?: -103,
                    errTips ?: "unknown",
                    JSONObject().apply {
                        put("url", url.toString())
                    }
                )
            } else {
                LogDelegator.e(TAG, "videoPlaySceneFail error: isSceneEnd=true")
            }
        }
    }

    companion object {
        private val TAG = "VideoSDKScene"
    }

}
