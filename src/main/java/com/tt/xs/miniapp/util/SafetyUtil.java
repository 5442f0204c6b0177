package com.tt.xs.miniapp.util;

import android.net.Uri;
import android.text.TextUtils;

import com.tt.xs.miniapphost.entity.AppInfoEntity;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The app's allowed domains: the meta's domains list the hosts allowed per use ("request",
 * "download", "socket", …); a URL passes when its host is one of them or below one. An app whose
 * meta lists no domains may use any.
 */
public final class SafetyUtil {
    private SafetyUtil() {
    }

    public static boolean isDomainValid(AppInfoEntity appInfo, String type, String url) {
        if (appInfo == null || TextUtils.isEmpty(appInfo.domains)) {
            return true;
        }
        String host = Uri.parse(url).getHost();
        if (TextUtils.isEmpty(host)) {
            return false;
        }
        try {
            JSONArray allowed = new JSONObject(appInfo.domains).optJSONArray(type);
            if (allowed == null) {
                return false;
            }
            for (int i = 0; i < allowed.length(); i++) {
                String domain = Uri.parse(allowed.optString(i)).getHost();
                if (domain == null) {
                    domain = allowed.optString(i);
                }
                if (host.equals(domain) || host.endsWith("." + domain)) {
                    return true;
                }
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }
}
