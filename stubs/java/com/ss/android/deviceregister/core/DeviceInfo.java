/*
 * Stand-in for the device register SDK's device info: the header fields that say which device, OS
 * and app an event or a register comes from (the app's aid, channel and versions from AppLog's app
 * info). openudid and clientudid are random ids kept for the install; child mode leaves out the ids.
 */
package com.ss.android.deviceregister.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.ss.android.LocaleConfig;
import com.ss.android.common.AppInfoProvider;
import com.ss.android.common.applog.AppLog;
import com.ss.android.deviceregister.DeviceRegister;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;

public final class DeviceInfo {
    public static volatile String SDK_VERSION = "";
    public static volatile EventV3Listener eventListener;
    public static volatile String sUserAgent;
    /** Tags the sessions of this launch. */
    public static volatile String sessionTag = "";
    private static volatile int versionCode;
    private static volatile boolean forbidPhone;
    private static volatile Context carrierContext;

    private DeviceInfo() {
    }

    public static void setForbidPhone(boolean forbid) {
        forbidPhone = forbid;
    }

    static boolean isForbidPhone() {
        return forbidPhone;
    }

    public static int getVersionCode() {
        return versionCode;
    }

    public static String getUserAgent(Context context) {
        return sUserAgent != null ? sUserAgent : System.getProperty("http.agent", "");
    }

    /** Fills the header; false when the app's package can't be read. */
    public static boolean fillHeader(Context context, JSONObject header, boolean childMode) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionCode = info.versionCode;
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            header.put("sdk_version", SDK_VERSION);
            header.put("package", context.getPackageName());
            header.put("app_version", info.versionName);
            header.put("version_code", info.versionCode);
            AppInfoProvider app = AppLog.sAppInfo;
            if (app != null) {
                header.put("aid", app.getAid());
                header.put("channel", app.getChannel());
                header.put("update_version_code", app.getUpdateVersionCode());
                header.put("manifest_version_code", app.getManifestVersionCode());
            }
            header.put("os", "Android");
            header.put("os_version", Build.VERSION.RELEASE);
            header.put("os_api", Build.VERSION.SDK_INT);
            header.put("device_model", Build.MODEL);
            header.put("device_brand", Build.BRAND);
            header.put("device_manufacturer", Build.MANUFACTURER);
            header.put("language", Locale.getDefault().getLanguage());
            header.put("timezone", TimeZone.getDefault().getRawOffset() / 3600000);
            header.put("tz_name", TimeZone.getDefault().getID());
            header.put("resolution", metrics.heightPixels + "x" + metrics.widthPixels);
            header.put("density_dpi", metrics.densityDpi);
            if (LocaleConfig.language != null) {
                header.put("app_language", LocaleConfig.language);
            }
            if (LocaleConfig.region != null) {
                header.put("app_region", LocaleConfig.region);
            }
            if (!childMode) {
                SharedPreferences prefs = PrefsKeys.getPrefs(context);
                header.put("openudid", kept(prefs, "openudid"));
                header.put("clientudid", kept(prefs, "clientudid"));
                String deviceId = DeviceRegister.getDeviceId();
                if (!deviceId.isEmpty()) {
                    header.put("device_id", deviceId);
                    header.put("install_id", DeviceRegister.sInstance.registerService.getInstallId());
                }
            }
            carrierContext = context.getApplicationContext();
            HeaderUpdater.updateHeader(header);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    static void fillCarrier(JSONObject header) {
        Context context = carrierContext;
        TelephonyManager phone = context == null ? null : (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (phone == null) {
            return;
        }
        try {
            header.put("carrier", phone.getNetworkOperatorName());
            header.put("mcc_mnc", phone.getNetworkOperator());
            header.put("sim_region", phone.getSimCountryIso());
        } catch (JSONException | RuntimeException ignored) {
        }
    }

    private static String kept(SharedPreferences prefs, String key) {
        String value = prefs.getString(key, null);
        if (value == null) {
            value = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(key, value).apply();
        }
        return value;
    }
}
