/*
 * Reports each clipboard check to the monitor and to the host's depend. It also hands a link's
 * scheme to an app-link callback by posting it to the main thread.
 */
package com.bytedance.ug.sdk.deeplink.callback;

import android.content.ClipData;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.bytedance.ug.sdk.deeplink.CallBackForAppLink;
import com.bytedance.ug.sdk.deeplink.ClipboardParams;
import com.bytedance.ug.sdk.deeplink.DeepLinkManager2;
import com.bytedance.ug.sdk.deeplink.IDeepLinkDepend;
import com.bytedance.ug.sdk.deeplink.monitor.MonitorReporter;
import com.bytedance.ug.sdk.deeplink.utils.JsonUtils2;

import org.json.JSONObject;

/** Hands what the SDK found to the host: a clipboard check's result, and a link's scheme (on the main thread). */
public final class CallBackHelper {
    /**
     * Bound to the main looper when the class loads, so callbackScheme can be called from any
     * thread.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private CallBackHelper() {
    }

    public static void callbackClipboard(ClipboardParams params, String text, String scheme, ClipData clipData) {
        // A null or empty scheme counts as none: DevicePrint passes "", which gives hasScheme
        // false and monitor status 0.
        boolean hasScheme = !TextUtils.isEmpty(scheme);
        JSONObject log = new JSONObject();
        JsonUtils2.putInt(log, "has_clipboard_text", TextUtils.isEmpty(text) ? 0 : 1);
        MonitorReporter.reportClipboard(hasScheme ? 1 : 0, log, params.startTime);
        IDeepLinkDepend depend = DeepLinkManager2.getDeepLinkDepend();
        if (depend != null) {
            // The host's boolean answer is ignored, and with no depend built, only the monitor
            // report happens.
            depend.dealWithClipboard(hasScheme, scheme);
        }
    }

    public static void callbackScheme(final CallBackForAppLink callback, final String scheme) {
        // With no callback or an empty scheme, nothing is posted.
        if (callback == null || TextUtils.isEmpty(scheme)) {
            return;
        }
        MAIN.post(() -> callback.dealWithSchema(scheme));
    }
}
