package com.ss.android.common.applog;

import android.net.Uri;

import com.bytedance.bdinstall.Level;

import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * AppLog's common request params: the app and device fields of AppLog's header, the device's ids
 * and the extra params the app puts (bL), added to a URL or put into a map.
 */
public final class s {
    /** Header field to param name. */
    private static final String[][] HEADER_PARAMS = {
            {"aid", "aid"}, {"channel", "channel"}, {"app_version", "version_name"},
            {"version_code", "version_code"}, {"update_version_code", "update_version_code"},
            {"manifest_version_code", "manifest_version_code"}, {"os_version", "os_version"},
            {"os_api", "os_api"}, {"device_model", "device_type"}, {"device_brand", "device_brand"},
            {"language", "language"}, {"resolution", "resolution"}, {"density_dpi", "dpi"},
            {"openudid", "openudid"}, {"ab_sdk_version", "ab_version"},
    };
    private static final Map<String, String> EXTRA = new ConcurrentHashMap<>();

    private s() {
    }

    /** Puts an extra param sent with every request; an empty value removes it. */
    public static void bL(String key, String value) {
        if (key == null) {
            return;
        }
        if (value == null || value.isEmpty()) {
            EXTRA.remove(key);
        } else {
            EXTRA.put(key, value);
        }
    }

    /** The common params: with the device's ids when asked, always with the extra ones. */
    static Map<String, String> commonParams(boolean withIds) {
        Map<String, String> params = new LinkedHashMap<>();
        JSONObject header = AppLog.sHeaderCopy;
        if (header != null) {
            for (String[] field : HEADER_PARAMS) {
                String value = header.optString(field[0]);
                if (!value.isEmpty()) {
                    params.put(field[1], value);
                }
            }
        }
        params.put("device_platform", "android");
        params.put("ssmix", "a");
        if (withIds) {
            Map<String, String> ids = new LinkedHashMap<>();
            AppLog.putUserId(ids);
            for (Map.Entry<String, String> id : ids.entrySet()) {
                if (!NetworkRequest.isEmpty(id.getValue())) {
                    params.put(id.getKey(), id.getValue());
                }
            }
        }
        params.putAll(EXTRA);
        return params;
    }

    /** The URL with the common params its query does not have yet. */
    public static String addCommonParams(String url, boolean addTTNetHeader) {
        if (url == null || url.isEmpty()) {
            return url;
        }
        Uri uri = Uri.parse(url);
        Uri.Builder builder = uri.buildUpon();
        for (Map.Entry<String, String> param : commonParams(true).entrySet()) {
            if (uri.getQueryParameter(param.getKey()) == null) {
                builder.appendQueryParameter(param.getKey(), param.getValue());
            }
        }
        return builder.build().toString();
    }

    /** Puts the common params into the map, over what it holds. */
    @SuppressWarnings("unchecked")
    public static void putCommonParams(Map params, boolean addTTNetHeader) {
        if (params != null) {
            params.putAll(commonParams(true));
        }
    }

    /** Adds the common params to the URL in the builder. */
    public static void a(StringBuilder url, boolean addTTNetHeader, Level level) {
        for (Map.Entry<String, String> param : commonParams(true).entrySet()) {
            url.append(url.indexOf("?") < 0 ? '?' : '&')
                    .append(Uri.encode(param.getKey())).append('=').append(Uri.encode(param.getValue()));
        }
    }
}
