/*
 * Reports an extra source package preload as an "es_preload_result" event with no app info. The
 * event carries the uid, duration, result and error message.
 */
package com.tt.xs.miniapp.event;

/**
 * Reports an extra source package's preload.
 */
public final class PreloadEventTracker {
    private PreloadEventTracker() {
    }

    public static void track(String extSrcUid, long duration, String result, String errMsg) {
        EventBuilder.create("es_preload_result", null).addParam("extsrc_uid", extSrcUid).addParam("duration", duration)
                .addParam("result_type", result).addParam("error_msg", errMsg).flush();
    }
}
