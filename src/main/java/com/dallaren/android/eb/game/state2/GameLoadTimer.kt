/*
 * Times a game load in process-wide mutable fields and reports the result to GameReadingTracker.
 * beginTime marks the overall start used by getElapsedTime and reportStep, while startTime marks
 * the open segment that accumulateTotal folds into totalTime before restarting it. startSegment
 * restarts that segment only when segmentPending is set, and clears the flag. beginTime, stepCount
 * and errorCount are never assigned here, so callers set them before reporting.
 */
package com.dallaren.android.eb.game.state2

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.dallaren.android.eb.game.track.GameReadingTracker

object GameLoadTimer {
    @JvmField
    var totalTime = 0L
    @JvmField
    var beginTime = 0L
    @JvmField
    var startTime = 0L
    @JvmField
    var segmentPending = false
    @JvmField
    var moduleType = 0
    @JvmField
    var stepCount = 0
    @JvmField
    var errorCount = 0
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    fun getElapsedTime(): Long {
        val hotfixProxy =
            PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 3240)
        return if (hotfixProxy.isSupported) {
            hotfixProxy.result as Long
        } else {
            System.currentTimeMillis() - beginTime
        }
    }

    fun startSegment() {
        val hotfixProxy =
            PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 3237)
        if (hotfixProxy.isSupported) {
            return
        }
        if (segmentPending) {
            segmentPending = false
            startTime = System.currentTimeMillis()
        }
    }

    fun accumulateTotal(): Long {
        val hotfixProxy =
            PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 3239)
        if (hotfixProxy.isSupported) {
            return hotfixProxy.result as Long
        }
        // A startTime of 0 means no segment is open, so only the clock is started. For example,
        // startTime 1000 and now 1600 add 600 to totalTime and set startTime to 1600. A negative
        // delta is dropped.
        if (startTime > 0) {
            val delta = System.currentTimeMillis() - startTime
            if (delta > 0) {
                totalTime += delta
            }
        }
        startTime = System.currentTimeMillis()
        return totalTime
    }

    fun reportStep(status: String, step: Int) {
        val hotfixProxy =
            PatchProxy.proxy(
                arrayOf(
                    status as Any,
                    step as Any
                ), this, changeQuickRedirect, false, 3245
            )
        if (hotfixProxy.isSupported) {
            return
        }
        // costTime is wall time since beginTime, while exactDuration is totalTime after folding in
        // the open segment; stepCount goes out as allPageNumbers and errorCount as stopPageNumber.
        val costTime = System.currentTimeMillis() - beginTime
        accumulateTotal()
        GameReadingTracker.reportBookReadingStop(
            duration = costTime,
            exactDuration = totalTime,
            allPageNumbers = stepCount,
            stopPageNumber = errorCount,
            stopType = status,
            stepStatus = step
        )
    }
}
