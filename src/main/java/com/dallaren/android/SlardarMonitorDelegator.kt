/*
 * Resolves the ISlardarMonitor implementation once, when the object is first used.
 * AppConfigDelegate, by contrast, looks up its implementation again on every read.
 */
package com.dallaren.android

import com.bytedance.news.common.service.manager.ext.impl
import com.dallaren.android.slardar.ISlardarMonitor
import org.json.JSONObject

/**
 * Forwards to the registered ISlardarMonitor; category, metric and extraLog are passed on
 * unchanged.
 */
object SlardarMonitorDelegator : ISlardarMonitor {
    private val delegate = impl<ISlardarMonitor>()!!

    override fun monitorStatusAndEvent(
        serviceName: String,
        status: Int,
        category: JSONObject,
        metric: JSONObject,
        extraLog: JSONObject
    ) {
        return delegate.monitorStatusAndEvent(serviceName, status, category, metric, extraLog)
    }

    /**
     * ThrowableUtilImpl calls this with hour 2, scene custom_exception, and the limit from the
     * shared ALogModel.
     */
    override fun uploadRecentAlog(hour: Int, scene: String, uploadLimitHour: Int) {
        return delegate.uploadRecentAlog(hour, scene, uploadLimitHour)
    }
}
