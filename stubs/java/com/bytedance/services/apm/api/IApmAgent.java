/* Stand-in for the APM SDK's monitoring agent service: the app looks it up through ServiceManager
   and hands it monitor events; with none registered, the events are dropped. */
package com.bytedance.services.apm.api;

import com.bytedance.news.common.service.manager.IService;

import org.json.JSONObject;

public interface IApmAgent extends IService {
    void monitorEvent(String serviceName, JSONObject category, JSONObject metric, JSONObject extra);
}
