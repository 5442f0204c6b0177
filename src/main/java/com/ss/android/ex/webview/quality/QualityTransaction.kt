package com.ss.android.ex.webview.quality

import com.dallaren.quality.QualityReporter
import com.dallaren.quality.scene.SceneSession
import org.json.JSONObject
import java.util.concurrent.atomic.AtomicBoolean

/**
 * The quality record of one page load of a web view: the native load times, the page's own
 * performance timing (common.h5MonitorTrack) and its dimensions. It is pending from the load's
 * start until it is finished with an end action; the record is then reported once, on the quality
 * task runner (PendingTaskAction), as a step of the page's quality scene.
 */
class QualityTransaction(private val scene: SceneSession) {
    internal val data = WebQualityData()
    val pending = AtomicBoolean(false)

    fun start() {
        data.nativePageFinish.timestamp = Long.MIN_VALUE
        data.webViewClose.timestamp = Long.MIN_VALUE
        data.h5FmpEnd.timestamp = Long.MIN_VALUE
        data.h5Performance.map.values.forEach { it.timestamp = Long.MIN_VALUE }
        data.startTime.timestamp = System.currentTimeMillis()
        pending.set(true)
    }

    internal fun mark(item: TimestampItem) {
        item.timestamp = System.currentTimeMillis()
    }

    fun markPageStart() = mark(data.nativePageStart)

    fun markPageFinish() = mark(data.nativePageFinish)

    /** The page reported its first meaningful render (common.pageRenderSuccess). */
    fun markRendered() = mark(data.h5FmpEnd)

    /** The page's window.performance.timing and dimensions, as its h5MonitorTrack sends them. */
    fun recordH5(performance: JSONObject?, dimension: JSONObject?) {
        performance?.keys()?.forEach { key ->
            data.h5Performance.map[key]?.timestamp = performance.optLong(key, Long.MIN_VALUE)
        }
        dimension?.keys()?.forEach { key -> data.h5Dimensions.put(key, dimension.opt(key)) }
    }

    /** Ends a pending record with the end action; false when it was not pending. */
    fun finishPending(endAction: (QualityTransaction) -> Unit): Boolean {
        if (!pending.compareAndSet(true, false)) {
            return false
        }
        endAction(this)
        return true
    }

    /** The record's times, relative to the load's start, by their report keys. */
    fun toJson(): JSONObject {
        val start = data.startTime.timestamp
        val json = JSONObject()
        val times = listOf(data.webViewInitEnd, data.nativePreheatEnd, data.nativeRequestStart, data.nativeDisplay,
            data.nativePageStart, data.nativePageFinish, data.h5FmpEnd, data.webViewClose)
        for (item in times) {
            if (item.timestamp != Long.MIN_VALUE && start != Long.MIN_VALUE) {
                json.put(item.indexKey, item.timestamp - start)
            }
        }
        for (timing in data.h5Performance.map.values) {
            if (timing.timestamp > 0 && start != Long.MIN_VALUE) {
                json.put(timing.indexKey, timing.timestamp - start)
            }
        }
        if (data.h5Dimensions.length() > 0) {
            json.put("h5_dimensions", data.h5Dimensions)
        }
        return json
    }

    fun report() {
        QualityReporter.reportStepSuccess(scene, toJson())
    }
}

/** Ends a pending record when its page closes: the close time is the record's end. */
class PendingEndAction private constructor() : (QualityTransaction) -> Unit {
    override fun invoke(transaction: QualityTransaction) {
        transaction.mark(transaction.data.webViewClose)
    }

    companion object {
        @JvmField
        val INSTANCE = PendingEndAction()
    }
}

/** Reports a finished record, on the quality task runner. */
class PendingTaskAction(private val transaction: QualityTransaction) : () -> Unit {
    override fun invoke() {
        transaction.report()
    }
}
