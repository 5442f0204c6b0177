/* Stand-in for the monitor SDK's custom event entry: the event goes to the APM as a service event. */
package com.bytedance.framwork.core.monitor;

import com.bytedance.apm.data.dispatch.DataDispatcher;
import com.bytedance.apm.data.event.ServiceEvent;

import org.json.JSONObject;

public final class a {
    private a() {
    }

    public static void monitorEvent(String service, JSONObject category, JSONObject metric, JSONObject extra) {
        ServiceEvent event = new ServiceEvent(service, null, extra, category, metric);
        DataDispatcher.getInstance().dispatch(event);
    }
}
