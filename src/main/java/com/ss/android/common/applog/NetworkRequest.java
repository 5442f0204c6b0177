package com.ss.android.common.applog;

import android.content.Context;
import android.net.Uri;

import com.bytedance.common.utility.i;
import com.ss.android.deviceregister.DeviceRegister;

import java.util.HashMap;
import java.util.Map;

/**
 * AppLog's requests, through the network client the app sets (com.bytedance.common.utility.i).
 * Bodies go as gzipped JSON.
 */
final class NetworkRequest {
    static final int CONFIG_ENCODE_MODE = 1;
    static final int REALTIME_ENCODE_MODE = 2;
    private static final String JSON = "application/json; charset=utf-8";

    private NetworkRequest() {
    }

    /** An id that is missing, empty or "0". */
    static boolean isEmpty(String id) {
        return id == null || id.isEmpty() || "0".equals(id);
    }

    /** The URL with the device's ids and platform, when asked. */
    static String addCommonParams(String url, boolean withIds) {
        Uri.Builder builder = Uri.parse(url).buildUpon().appendQueryParameter("device_platform", "android");
        if (withIds) {
            Map<String, String> ids = new HashMap<>();
            DeviceRegister.putUserId(ids);
            for (Map.Entry<String, String> id : ids.entrySet()) {
                if (!isEmpty(id.getValue())) {
                    builder.appendQueryParameter(id.getKey(), id.getValue());
                }
            }
        }
        return builder.build().toString();
    }

    /** The URL a body of the mode goes to; bodies are not encrypted here, so it is the URL itself. */
    static String buildUrl(String url, int encodeMode) {
        return url;
    }

    /** Posts a JSON body; the answer's text. */
    static String post(String url, byte[] data, Context context, boolean isRetry, String[] keyIv, String message,
                       Map<String, String> timelyEvents, boolean encrypt, boolean realtime) throws Exception {
        return i.la().a(url, data, true, JSON, false);
    }

    static String postBytes(String url, byte[] data, boolean gzip, String contentType, boolean encrypt,
                            Map<String, String> timelyEvents, boolean addCommonParams, boolean realtime) throws Exception {
        return i.la().a(url, data, gzip, contentType, addCommonParams);
    }

    static String postBytesDirect(String url, byte[] data, boolean gzip, String contentType, boolean encrypt,
                                  boolean addCommonParams, boolean realtime) throws Exception {
        return i.la().a(url, data, gzip, contentType, addCommonParams);
    }
}
