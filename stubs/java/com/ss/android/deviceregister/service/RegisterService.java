/*
 * Stand-in for the device register SDK's register service: the ids kept from the last register
 * are handed on at once; a register posts the device header to the register URL (through the
 * app's network client) and keeps the device_id and install_id the server answers.
 */
package com.ss.android.deviceregister.service;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.bytedance.common.utility.i;
import com.ss.android.deviceregister.DeviceRegister;
import com.ss.android.deviceregister.ResetListener;
import com.ss.android.deviceregister.core.DeviceInfo;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

public final class RegisterService {
    public static final String DEFAULT_URL = "https://log.applog.example/service/2/device_register/";
    private static final String PREFS = "device_register";
    private final Context context;
    private volatile String deviceId = "";
    private volatile String installId = "";

    public RegisterService(Context context) {
        this.context = context;
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        deviceId = prefs.getString("device_id", "");
        installId = prefs.getString("install_id", "");
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getInstallId() {
        return installId;
    }

    /** Hands on the kept ids, then registers in the background. */
    public void start() {
        new Thread(() -> {
            if (!TextUtils.isEmpty(deviceId)) {
                RegisterController.notifyIds(deviceId, installId);
            }
            register(DEFAULT_URL, false);
            RegisterController.notifyReady(!TextUtils.isEmpty(deviceId));
        }, "device-register").start();
    }

    /** Asks the register URL for the ids; whether it answered with a device id. */
    public synchronized boolean register(String url, boolean forceRefresh) {
        if (!forceRefresh && DeviceRegister.sCachedInfo != null && !TextUtils.isEmpty(deviceId)) {
            return true;
        }
        try {
            JSONObject header = new JSONObject();
            DeviceInfo.fillHeader(context, header, DeviceRegister.sChildMode);
            Bundle custom = DeviceRegister.getCustomHeader();
            if (!custom.isEmpty()) {
                JSONObject customJson = new JSONObject();
                for (String key : custom.keySet()) {
                    customJson.put(key, custom.get(key));
                }
                header.put("custom", customJson);
            }
            JSONObject body = new JSONObject().put("magic_tag", "ss_app_log").put("header", header)
                    .put("_gen_time", System.currentTimeMillis());
            String response = i.la().a(url == null ? DEFAULT_URL : url, body.toString().getBytes(StandardCharsets.UTF_8),
                    true, "application/json; charset=utf-8", false);
            JSONObject answer = new JSONObject(response);
            String newDeviceId = answer.optString("device_id", "");
            String newInstallId = answer.optString("install_id", "");
            if (TextUtils.isEmpty(newDeviceId) || "0".equals(newDeviceId)) {
                return false;
            }
            DeviceRegister.sCachedInfo = answer;
            boolean changed = !newDeviceId.equals(deviceId) || !newInstallId.equals(installId);
            deviceId = newDeviceId;
            installId = newInstallId;
            context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                    .putString("device_id", deviceId).putString("install_id", installId).apply();
            if (changed) {
                RegisterController.notifyIds(deviceId, installId);
            }
            RegisterController.notifyConfigRefresh(changed, answer.optInt("new_user") == 1);
            return true;
        } catch (Exception e) {
            Log.w("DeviceRegister", "register failed", e);
            return false;
        }
    }

    /** Re-sends the device info (language or region changed). */
    public void updateDeviceInfo() {
        new Thread(() -> register(DEFAULT_URL, true), "device-register").start();
    }

    /** Forgets the ids (child mode on drops them); the next register asks again. */
    public void clearForChildMode(boolean childMode) {
        if (childMode) {
            deviceId = "";
            installId = "";
            context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().clear().apply();
        }
    }

    public void resetForChildMode(boolean childMode, long resetValue, ResetListener listener) {
        clearForChildMode(childMode);
        boolean ok = register(DEFAULT_URL, true);
        if (listener != null) {
            listener.onResetResult(ok);
        }
    }
}
