/*
 * Stand-in for the device register SDK's entry: it holds the register service, which asks the
 * register URL for this install's device id and install id and keeps them.
 */
package com.ss.android.deviceregister;

import android.content.Context;
import android.os.Bundle;

import com.ss.android.deviceregister.core.DeviceInfo;
import com.ss.android.deviceregister.service.RegisterService;

import org.json.JSONObject;

import java.util.Map;

public final class DeviceRegister {
    public static volatile Context sContext;
    public static volatile DeviceRegister sInstance;
    public static volatile boolean sChildMode;
    public static volatile boolean sInitialized;
    public static volatile boolean disableAdaptive;
    public static volatile long sLastActiveTime; // when a page last resumed or paused
    /** The last register answer; null forces the next register to ask again. */
    public static volatile JSONObject sCachedInfo;
    static final Bundle CUSTOM_HEADER = new Bundle();

    public final RegisterService registerService;

    /** Told of the ids, of a config to refresh, and when the register is ready. */
    public interface Callback {
        void onDeviceIdUpdated(String deviceId, String installId);

        void onConfigRefresh(boolean notMatch, boolean tryConfig);

        void onReady(boolean ok);
    }

    private DeviceRegister(Context context) {
        registerService = new RegisterService(context);
    }

    /** Sets the register up once; it then registers, from what it kept or by asking the server. */
    public static synchronized void init(Context context, boolean childMode) {
        sChildMode = childMode;
        if (sInstance == null) {
            sContext = context.getApplicationContext();
            sInstance = new DeviceRegister(sContext);
            sInitialized = true;
            sInstance.registerService.start();
        }
    }

    public static String getDeviceId() {
        DeviceRegister register = sInstance;
        return register == null ? "" : register.registerService.getDeviceId();
    }

    public static String getDeviceIdString() {
        return getDeviceId();
    }

    /** The id this install generated for itself (kept with the register's prefs); empty before init. */
    public static String getClientUdid() {
        Context context = sContext;
        return context == null ? "" : com.ss.android.deviceregister.core.PrefsKeys.getPrefs(context).getString("clientudid", "");
    }

    /** Adds the ids to request params. */
    public static void putUserId(Map<String, String> params) {
        DeviceRegister register = sInstance;
        if (register != null && params != null) {
            params.put("device_id", register.registerService.getDeviceId());
            params.put("iid", register.registerService.getInstallId());
        }
    }

    public static void setCustomHeader(Bundle bundle) {
        synchronized (CUSTOM_HEADER) {
            CUSTOM_HEADER.putAll(bundle);
        }
    }

    public static Bundle getCustomHeader() {
        synchronized (CUSTOM_HEADER) {
            return new Bundle(CUSTOM_HEADER);
        }
    }

    public static void setForbidPhone(boolean forbid) {
        DeviceInfo.setForbidPhone(forbid);
    }
}
