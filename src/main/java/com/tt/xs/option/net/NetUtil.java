package com.tt.xs.option.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.Log;

import com.tt.xs.miniapphost.AppBrandLogger;
import com.tt.xs.miniapphost.MiniAppManager;
import com.tt.xs.miniapphost.process.HostProcessBridge;

import org.json.JSONObject;

public final class NetUtil {

    private static String defaultValue = "0";
    private static String deviceId = "0";

    // Cached id first, then the init params, then the host process info.
    public static String getDeviceId() {
        if (isValidDeviceId(deviceId)) {
            return deviceId;
        }
        // A valid cached id returns at once; otherwise the init params value replaces the cache,
        // even if it is invalid.
        if (MiniAppManager.getInst().getInitParams() != null) {
            deviceId = MiniAppManager.getInst().getInitParams().getDeviceId();
        }
        if (isValidDeviceId(deviceId)) {
            return deviceId;
        }
        JSONObject JSONObject = HostProcessBridge.getDeviceInfo();
        if (JSONObject != null) {
            // A missing "device_id" falls back to "0", which stays invalid, so the next call tries
            // every source again.
            deviceId = JSONObject.optString("device_id", defaultValue);
        }
        // May still return an invalid id such as "0" or "null" when no source has one.
        return deviceId;
    }


    /**
     * Empty, the literal "null" and "0" all count as unset.
     */
    private static boolean isValidDeviceId(String deviceId){
        return !TextUtils.isEmpty(deviceId) && !TextUtils.equals(deviceId, "null") && !TextUtils.equals(deviceId, "0");
    }

    /**
     * Check if any network is available and connected.
     *
     * @return reachable or not
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo[] info = manager.getAllNetworkInfo();
        if (info != null) {
            for (NetworkInfo i : info) {
                if (i.isAvailable() && i.getState() == NetworkInfo.State.CONNECTED) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Get the type name of the active network.<br>
     * For a mobile network the extra info (APN) is returned, or the type name
     * followed by "#[]" when there is none.<br>
     * Empty when no network is available.
     *
     * @return current network type
     */
    public static final String getNetType(Context context) {
        String netType = null;
        try {
            ConnectivityManager connMgr = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = connMgr.getActiveNetworkInfo();

            if (info != null && info.isAvailable()) {
                String name = info.getTypeName();

                if (!"MOBILE".equalsIgnoreCase(name)) {
                    netType = name;
                } else {
                    netType = info.getExtraInfo();
                    if (netType == null) {
                        netType = name + "#[]";
                    }
                }
            }
        } catch (Exception e) {
            // Any failure, including a missing ConnectivityManager, is logged and leads to "".
            AppBrandLogger.stacktrace(Log.ERROR, "NetRequestUtil", e.getStackTrace());
        }

        // Callers always get a non-null string.
        if (netType == null) {
            netType = "";
        }

        return netType;
    }

}
