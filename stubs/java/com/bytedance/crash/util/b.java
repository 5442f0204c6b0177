/* Stand-in for the crash SDK's app info: the process and package a report's data comes from. */
package com.bytedance.crash.util;

import android.content.Context;
import android.content.pm.PackageInfo;

import org.json.JSONException;
import org.json.JSONObject;

public final class b {
    private b() {
    }

    public static void c(Context context, JSONObject data) {
        if (context == null || data == null) {
            return;
        }
        try {
            data.put("process_name", ProcessUtils.getCurProcessName(context));
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            data.put("app_version", info.versionName);
            data.put("version_code", info.versionCode);
        } catch (JSONException | android.content.pm.PackageManager.NameNotFoundException ignored) {
        }
    }
}
