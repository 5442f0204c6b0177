/*
 * Reports events. trackEvent fetches the current config, logs the call through ILog if one is
 * registered, and drops the event unless it is sampled. Sampled events then go to each backend the
 * config enables. Slardar receives the parts as given through b_2.monitorStatusAndEvent. Tea
 * receives one flat object merged from the parts under the prefixed name, through a.onEventV3.
 */
package com.ss.android.ex.event.impl

import com.bytedance.apm.b_2
import com.bytedance.news.common.service.manager.ext.impl
import com.dallaren.android.log.ILog
import com.ss.android.common.b.a
import com.ss.android.ex.event.api.ITrackerManager

import org.json.JSONObject

class TrackerManagerImpl: ITrackerManager {

    override fun trackEvent(
        serviceName: String,
        status: Int,
        category: JSONObject?,
        metric: JSONObject?,
        extraLog: JSONObject?
    ) {
        // Fetched on each call rather than cached here.
        val trackerConfig = TrackerConfigFactory.getTrackerConfig()
        //api开关控制策略
        val isSample = trackerConfig.isSample(serviceName)
        impl(ILog::class)?.d(TAG_TRACKER,
            "serviceName $serviceName " +
                    "isSample $isSample " +
                    "status $status " +
                    "extraLog $extraLog " +
                    "metric $metric " +
                    "category $category"
        )
        // Unsampled events are still logged above but reach neither backend.
        if (!isSample) {
            return
        }
        if (trackerConfig.isSlardarEnabled()) {
            slardarTrackEvent(serviceName, status, category, metric, extraLog)
        }
        if (trackerConfig.isTeaEnabled()) {
            // Only the Tea name gets the prefix; with the default config "load" becomes "rd_load".
            // Status is not sent to Tea.
            teaTrackEvent(trackerConfig.getEventPrefix() + serviceName, category, metric, extraLog)
        }
    }

    override fun slardarTrackEvent(
        serviceName: String,
        status: Int,
        category: JSONObject?,
        metric: JSONObject?,
        extraLog: JSONObject?
    ) {
        b_2.monitorStatusAndEvent(serviceName, status, category, metric, extraLog)
    }

    override fun teaTrackEvent(serviceName: String, params: JSONObject?) {
        a.onEventV3(serviceName, params)
    }

    override fun teaTrackEvent(
        serviceName: String,
        category: JSONObject?,
        metric: JSONObject?,
        extraLog: JSONObject?
    ) {
        // Merge order matters: put overwrites existing keys, so on a duplicate key category beats
        // metric, which beats extraLog.
        val params = JSONObject()
        params.apply {
            addJson(this, extraLog)
        }.apply {
            addJson(this, metric)
        }.apply {
            addJson(this, category)
        }.apply {
            teaTrackEvent(serviceName, this)
        }
    }

    companion object {

        const val TAG_TRACKER = "tracker"
    }

    /**
     * Copies top-level keys only, skipping a null source; nested values are shared references, not
     * cloned.
     */
    private fun addJson(params: JSONObject, extraLog: JSONObject?) {
        if (extraLog != null) {
            val keys = extraLog.keys()
            while (keys.hasNext()) {
                val key = keys.next()
                params.put(key, extraLog[key])
            }
        }
    }
}
