package com.dallaren.android

import com.bytedance.news.common.service.manager.IService
import org.json.JSONObject

/**
 * Sends an event to AppLog, the app's event log.
 */
interface IAppLogUtil : IService {
    fun onEvent(event: String?, params: JSONObject?)
}
