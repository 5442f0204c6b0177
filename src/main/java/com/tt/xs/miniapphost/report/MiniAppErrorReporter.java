package com.tt.xs.miniapphost.report;

import com.tt.xs.miniapp.event.EventBuilder;
import com.tt.xs.miniapphost.entity.AppInfoEntity;

import org.json.JSONObject;

/**
 * Reports a start error: the event, its error code and details.
 */
public final class MiniAppErrorReporter {
    private MiniAppErrorReporter() {
    }

    public static void reportError(AppInfoEntity appInfo, String event, int errorCode, JSONObject extra) {
        EventBuilder.create(event, appInfo).addParam("error_code", errorCode).addParams(extra).flush();
    }
}
