package com.tt.xs.miniapphost.event;

import com.tt.xs.miniapp.event.EventBuilder;
import com.tt.xs.miniapphost.entity.AppInfoEntity;

import org.json.JSONObject;

/**
 * Reports a runtime event, or a state of a feature by its index, with extra params.
 */
public final class EventReporter {
    private EventReporter() {
    }

    public static void reportEvent(AppInfoEntity appInfo, String event, String category, String label, JSONObject extra) {
        EventBuilder.create(event, appInfo).addParam("category", category).addParam("label", label).addParams(extra).flush();
    }

    public static void reportStatus(AppInfoEntity appInfo, String event, int status, JSONObject extra) {
        EventBuilder.create(event, appInfo).addParam("status", status).addParams(extra).flush();
    }
}
