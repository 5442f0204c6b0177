/*
 * Sends bridge success or failure events to the APM agent, with a category object that maps the
 * given key to the code. The two methods differ only in the event name they send.
 */
package com.bytedance.sdk.bridge.monitor

import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.services.apm.api.IApmAgent
import org.json.JSONObject

object ApmMonitor {
    fun reportSuccess(code: Int, key: String, extra: JSONObject?, logTypeSet: JSONObject?) {
        val categoryJson = JSONObject()
        // For example, key "invoke" with code 0 gives the category {"invoke":0}.
        categoryJson.put(key, code)
        // If no IApmAgent is registered, the event is dropped without any error.
        ServiceManager.getService(IApmAgent::class.java)?.monitorEvent("component_bridge_sdk_monitor_success", categoryJson, extra, logTypeSet)
    }

    fun reportFailure(code: Int, key: String, extra: JSONObject?, logTypeSet: JSONObject?) {
        val categoryJson = JSONObject()
        categoryJson.put(key, code)
        ServiceManager.getService(IApmAgent::class.java)?.monitorEvent("component_bridge_sdk_monitor", categoryJson, extra, logTypeSet)
    }
}
