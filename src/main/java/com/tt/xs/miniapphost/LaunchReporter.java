/*
 * Builds and flushes one analytics event per call through EventBuilder, except addAppInfoParams,
 * which only fills a caller's JSON params with the app's fields and returns that same object. The
 * load result and host-request events carry the app's info. The two user-folder transfer events
 * are created with no app info.
 */
package com.tt.xs.miniapphost;

import android.text.TextUtils;

import com.tt.xs.miniapp.event.EventBuilder;
import com.tt.xs.miniapphost.entity.AppInfoEntity;
import com.tt.xs.option.net.HttpRequest;
import com.tt.xs.option.net.HttpResponse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The launch's reports: the app's identity on every event, the launch result, each host request
 * and the user-folder transfer.
 */
public final class LaunchReporter {
    private LaunchReporter() {
    }

    /** Adds the app's id, name, version type and launch source to an event's params. */
    public static JSONObject addAppInfoParams(JSONObject params, AppInfoEntity appInfo) {
        // With no app info the params come back unchanged, not null.
        if (appInfo == null) {
            return params;
        }
        try {
            params.put("mp_id", appInfo.appId);
            params.put("mp_name", appInfo.appName);
            // Type 2 or 5 is reported as micro_game and every other type as micro_app.
            params.put("_param_for_special", appInfo.isGame() ? "micro_game" : "micro_app");
            // Empty or null version type and launch source are left out rather than written as
            // empty strings.
            if (!TextUtils.isEmpty(appInfo.versionType)) {
                params.put("version_type", appInfo.versionType);
            }
            if (!TextUtils.isEmpty(appInfo.launchFrom)) {
                params.put("launch_from", appInfo.launchFrom);
            }
        } catch (JSONException e) {
            // A failed put is only logged; fields put before it stay in the returned params.
            AppBrandLogger.e("LaunchReporter", e);
        }
        return params;
    }

    public static void report(AppInfoEntity appInfo, long duration, String result, String errMsg) {
        EventBuilder.create("mp_load_result", appInfo).addParam("duration", duration)
                .addParam("result_type", result).addParam("error_msg", errMsg).flush();
    }

    /**
     * Request and response are read directly, so neither may be null; the response's message goes
     * out as error_msg.
     */
    public static void reportRequest(AppInfoEntity appInfo, HttpRequest request, HttpResponse response, long duration) {
        EventBuilder.create("mp_host_request", appInfo).addParam("url", request.getUrl())
                .addParam("code", response.getCode()).addParam("error_msg", response.getMessage())
                .addParam("duration", duration).flush();
    }

    public static void reportTransferStart() {
        EventBuilder.create("mp_user_dir_transfer_start", null).flush();
    }

    /**
     * All counts go out as given. For example, total 10, done 7, fail 2, abort 1 is not checked to
     * add up.
     */
    public static void reportTransferResult(int total, int done, int failed, int aborted, long bytesCopied,
                                            int failTimes, long duration) {
        EventBuilder.create("mp_user_dir_transfer_result", null).addParam("total", total)
                .addParam("done", done).addParam("fail", failed).addParam("abort", aborted)
                .addParam("bytes", bytesCopied).addParam("fail_times", failTimes)
                .addParam("duration", duration).flush();
    }
}
