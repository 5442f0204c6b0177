/*
 * Holds per-page load tracking state and reports load failures. trackFailed marks the page as
 * failed and turns startTime into an elapsed duration, then resets startTime to 0. It then reports
 * through H5FailTracker and QualityReporter, with a path JSON tagged "load".
 */
package com.ss.android.ex.webview.webx

import com.dallaren.android.log.LogDelegator
import com.dallaren.quality.QualityReporter
import com.dallaren.quality.scene.SceneSession
import com.ss.android.ex.webview.quality.QualityTransaction
import com.ss.android.ex.webview.utils.H5FailTracker
import com.ss.android.ex.webview.utils.PathJsonBuilder

/**
 * H5加载Tracker辅助类.
 */
class WebViewTrackerHelper(
    val qualityReporter: SceneSession,
    val qualityTransaction: QualityTransaction
) {
    // 当前url
    var url: String? = null
    // 当前path
    var path: String? = null
    // 当前页面加载start 时间
    var startTime: Long = 0
    // 当前页面是否已经loaded
    var loaded: Boolean = false
        get
        set
    // 当前页面是否已经Failed
    var failed: Boolean = false
        get
        set

    // 失败埋点上报
    fun trackFailed(curPath: String?, url: String?, errorCode: Int, errNote: String?) {
        LogDelegator.d(
            TAG,
            "trackFailed, url: $url, path: $curPath, errNo: $errorCode"
        )
        failed = true
        // Elapsed time is computed only when a start time was recorded; for example, startTime
        // 1000 at now 1500 gives 500, and startTime 0 gives 0.
        var startT: Long = 0
        if (startTime > 0) {
            startT = System.currentTimeMillis() - startTime
        }
        // Resetting means that a second failure for the same load reports a duration of 0.
        startTime = 0
        // 埋点上报
        H5FailTracker.trackLoadFailure(
            curPath!!, url!!, errorCode,
            errNote!!, startT
        )

        QualityReporter.reportSceneFailure(
            qualityReporter, errorCode, errNote,
            PathJsonBuilder.buildPathJson(curPath, url, "load")
        )
    }

    companion object {
        private const val TAG = "WebViewTrackerHelper"
    }
}
