/*
 * Reports a user-visible error for a scene after dropping an immediate repeat of the previous
 * error. It then forwards the error to MonitorReporter.reportError, with the scene's mainScene and
 * scene as scene and sub-scene.
 */
package com.tt.android.qualitystat.error

import com.tt.android.qualitystat.UserStat
import com.tt.android.qualitystat.config.ConfigManager
import com.tt.android.qualitystat.base.IntervalChecker
import com.tt.android.qualitystat.base.MonitorReporter
import com.tt.android.qualitystat.base.StatLogger
import com.tt.android.qualitystat.constants.Scene

import org.json.JSONObject

object ErrorReporter {
    fun report(scene: Scene, process: String?, errorType: String?, extra: JSONObject?) {
        //1 拦截
        val uniqueKey = "${scene.scene}_${process}_${errorType}_$extra"

        val duplicateInterval = ConfigManager.config.duplicateErrorStatInterval
        // All errors share the single key "error", so only the last error is remembered. A then A
        // within the interval drops the second A, but A, B, A sends all three.
        if (IntervalChecker.isDuplicate("error", uniqueKey, duplicateInterval)) {
            StatLogger.warn("Error stat interval less than $duplicateInterval ms ,and it's same as last error: $uniqueKey")
            return
        }
        //2 正常上报
        UserStat.interceptors["interceptor_error"]?.run {
            scene.mainScene
            scene.scene
        }
        MonitorReporter.reportError(
            scene.mainScene,
            scene.scene,
            process,
            errorType,
            extra
        )
    }

}
