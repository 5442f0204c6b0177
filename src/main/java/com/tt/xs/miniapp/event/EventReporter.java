/*
 * Reports the result of a meta request as an "mp_meta_request_result" event built with
 * EventBuilder for the given app. The event carries the request type, host, result, launch source,
 * duration, source process and error message, then is flushed.
 */
package com.tt.xs.miniapp.event;

import com.tt.xs.miniapphost.entity.AppInfoEntity;

/**
 * Reports each meta request's outcome.
 */
public final class EventReporter {
    private EventReporter() {
    }

    public static void report(AppInfoEntity appInfo, String requestType, String host, String result,
                              String launchFrom, long duration, int fromProcess, String errMsg) {
        EventBuilder.create("mp_meta_request_result", appInfo).addParam("request_type", requestType)
                .addParam("request_host", host).addParam("result_type", result).addParam("launch_from", launchFrom)
                .addParam("duration", duration).addParam("from_process", fromProcess).addParam("error_msg", errMsg)
                .flush();
    }
}
