package com.tt.xs.miniapp.manager.appinfo;

import android.content.Context;
import android.net.Uri;
import android.util.Base64;

import com.tt.xs.miniapphost.MiniAppManager;
import com.tt.xs.miniapphost.delegate.MiniAppDelegate;
import com.tt.xs.miniapphost.entity.AppInfoEntity;
import com.tt.xs.option.net.HttpRequest;
import com.tt.xs.option.net.HttpResponse;

import java.security.SecureRandom;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The meta request. The runtime makes an AES key and IV, sends them as the ttcode parameter
 * ("key,iv", both Base64) and the server answers the meta's secret fields encrypted with them.
 * The ttcode is kept (storageKey) for later requests until a server rejects it.
 */
public final class AppInfoUtils {
    /** The ttcode in use; null makes the next request agree a new key and IV. */
    public static volatile String storageKey;
    private static volatile String[] keyIv;

    private AppInfoUtils() {
    }

    public static String requestTypeName(int requestType) {
        switch (requestType) {
            case 0:
                return "normal";
            case 1:
                return "preload";
            case 2:
                return "async";
            default:
                return "prefetch";
        }
    }

    /** Fills keyIvOut with the key and IV to decrypt with; returns the ttcode to send. */
    public static synchronized String getDeviceInfo(Context context, String[] keyIvOut) {
        if (storageKey == null || keyIv == null) {
            SecureRandom random = new SecureRandom();
            byte[] key = new byte[16];
            byte[] iv = new byte[16];
            random.nextBytes(key);
            random.nextBytes(iv);
            keyIv = new String[]{Base64.encodeToString(key, Base64.NO_WRAP), Base64.encodeToString(iv, Base64.NO_WRAP)};
            storageKey = keyIv[0] + "," + keyIv[1];
        }
        keyIvOut[0] = keyIv[0];
        keyIvOut[1] = keyIv[1];
        return storageKey;
    }

    public static Map<String, Object> buildParams(Context context, String appId, String ttcode, String token, String versionType) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("appid", appId);
        params.put("version", versionType);
        params.put("ttcode", ttcode);
        if (token != null) {
            params.put("token", token);
        }
        params.put("platform", "android");
        if (MiniAppManager.getInst().getInitParams() != null) {
            params.put("device_id", MiniAppManager.getInst().getInitParams().getDeviceId());
        }
        return params;
    }

    public static String buildUrl(String url, Map<String, Object> params) {
        Uri.Builder builder = Uri.parse(url).buildUpon();
        for (Map.Entry<String, Object> param : params.entrySet()) {
            builder.appendQueryParameter(param.getKey(), String.valueOf(param.getValue()));
        }
        return builder.build().toString();
    }

    /** Requests the meta; the response is never null (its message tells a failure). */
    public static HttpResponse request(AppInfoEntity appInfo, String url, Map<String, Object> params, String requestName) {
        HttpRequest request = new HttpRequest(buildUrl(url, params), "GET", false);
        return appInfo == null ? MiniAppDelegate.getInstance().execute3(request)
                : MiniAppDelegate.getInstance().requestWithLog(request, appInfo);
    }
}
