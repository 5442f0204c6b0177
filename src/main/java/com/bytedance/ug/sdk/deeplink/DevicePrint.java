package com.bytedance.ug.sdk.deeplink;

import android.app.Application;

import com.bytedance.ug.sdk.deeplink.callback.CallBackHelper;
import com.bytedance.ug.sdk.deeplink.monitor.MonitorReporter;
import com.bytedance.ug.sdk.deeplink.settings.SettingsStore;
import com.bytedance.ug.sdk.deeplink.utils.JsonUtils2;

import org.json.JSONObject;

/**
 * Device-fingerprint attribution, used instead of the clipboard when reading it is forbidden. It
 * needs an ad-attribution service that the app does not have: a check matches nothing, is reported
 * as such, and the host hears that no scheme was found.
 */
final class DevicePrint {
    static final class Holder {
        static final DevicePrint INSTANCE = new DevicePrint();
    }

    void activate(Application application, ClipboardParams params, String clipboardText) {
        if (SettingsStore.getBoolean(application, "deeplink_device_fingerprint_ab", true)) {
            JSONObject log = new JSONObject();
            JsonUtils2.putString(log, "error_msg", "no fingerprint attribution service");
            MonitorReporter.reportFingerprint(0, log, params.startTime);
        }
        CallBackHelper.callbackClipboard(params, clipboardText, "", null);
    }
}
