/*
 * Static, stateless helpers that parse a URL string with Uri and then rewrite or inspect it. They
 * can add a default scheme, cut a URL down to scheme, authority and path, check whether its scheme
 * is allowed by a RouteConfig, and collect its query parameters. For opaque URIs, toSchemeless and
 * normalize return null, while the other checks return false or an empty map.
 */
package com.bytedance.router.util;

import android.net.Uri;
import android.text.TextUtils;

import com.bytedance.router.RouteConfig;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class UrlUtils2 {

    public static String completeUrl(String scheme, String url) {
        Uri uri = Uri.parse(url);
        String urlScheme = uri.getScheme();
        if (TextUtils.isEmpty(urlScheme)) {
            if (url.startsWith("//")) {
                url = scheme + ":" + url;
            } else {
                url = scheme + "://" + url;
            }
        }
        return url;
    }

    public static String toSchemeless(String url) {
        Uri uri = Uri.parse(url);
        String result = null;
        if (uri.isHierarchical()) {
            result = TextUtils.isEmpty(uri.getScheme()) ? url : "//" + uri.getAuthority() + uri.getPath();
        }
        return result;
    }

    public static String normalize(String url) {
        Uri uri = Uri.parse(url);
        String result = null;
        if (uri.isHierarchical()) {
            if (!TextUtils.isEmpty(uri.getScheme())) {
                result = new StringBuilder(uri.getScheme()).append("://").append(uri.getAuthority()).append(uri.getPath()).toString();
            } else {
                result = "//" + uri.getAuthority() + uri.getPath();
            }
        }

        return result;
    }

    public static boolean isHierarchical2(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        Uri uri = Uri.parse(url);
        return uri.isHierarchical();
    }

    public static boolean isAllowedScheme(String url, RouteConfig config) {
        if(TextUtils.isEmpty(url)) {
            return false;
        }

        Uri uri = Uri.parse(url);

        if(!uri.isHierarchical()) {
            return false;
        }

        String scheme = uri.getScheme();

        // A URL with no scheme counts as allowed. Next the default scheme is accepted, then the
        // allowed list is searched in order. A null or empty list allows nothing further.
        if(TextUtils.isEmpty(scheme)) {
            return true;
        }

        boolean isAllowed = false;
        if(scheme.equals(config.getDefaultScheme())) {
            isAllowed = true;
        } else {
            String[] allowedSchemes = config.getAllowedSchemes();
            if (allowedSchemes != null && allowedSchemes.length > 0) {
                for (String allowedScheme : allowedSchemes) {
                    if (scheme.equals(allowedScheme)) {
                        isAllowed = true;
                        break;
                    }
                }
            }
        }

        return isAllowed;
    }

    public static Map<String, String> getQueryParams(String url) {
        if (TextUtils.isEmpty(url)) {
            // Null or empty input is logged but still yields an empty map instead of throwing.
            Logger2.error("Slice url params but the url is null!!!");
            return Collections.emptyMap();
        }
        Uri uri = Uri.parse(url);

        if(!uri.isHierarchical()) {
            return Collections.emptyMap();
        }

        Iterator<String> names = uri.getQueryParameterNames().iterator();
        Map<String, String> params = new HashMap<>();
        while (names.hasNext()) {
            String name = names.next();
            // Empty names are skipped. getQueryParameter keeps only the first value, so a=1&a=2
            // gives a=1, and a null value is stored as an empty string.
            if (TextUtils.isEmpty(name)) {
                continue;
            }
            String value = uri.getQueryParameter(name);
            value = value == null ? "" : value;
            params.put(name, value);
        }
        return params;
    }
}
