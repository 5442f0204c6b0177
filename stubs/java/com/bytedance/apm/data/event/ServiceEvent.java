/* Stand-in for the APM SDK's service event: a service's metrics, with category and extra fields. */
package com.bytedance.apm.data.event;

import org.json.JSONObject;

public class ServiceEvent {
    public final String service;
    public final String scene;
    public final JSONObject detail;
    public final JSONObject category;
    public final JSONObject metric;
    public final JSONObject extra = new JSONObject();

    public ServiceEvent(String service, String scene, JSONObject detail, JSONObject category, JSONObject metric) {
        this.service = service;
        this.scene = scene;
        this.detail = detail;
        this.category = category;
        this.metric = metric;
    }
}
