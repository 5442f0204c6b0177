package com.dallaren.android.slardar

import com.bytedance.news.common.service.manager.IService
import org.json.JSONObject

/**
 * The APM monitor: status events of a service, and uploads of the recent file log.
 */
interface ISlardarMonitor : IService {
    fun monitorStatusAndEvent(serviceName: String, status: Int, category: JSONObject, metric: JSONObject, extraLog: JSONObject)
    fun uploadRecentAlog(hour: Int, scene: String, uploadLimitHour: Int)
}
