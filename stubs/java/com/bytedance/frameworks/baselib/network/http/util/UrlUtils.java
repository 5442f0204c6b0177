/*
 * Stand-in for TTNet's base network library (com.bytedance.frameworks.baselib.network), an
 * outside SDK no registry serves.
 */
package com.bytedance.frameworks.baselib.network.http.util;

import android.util.Pair;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Map;

public final class UrlUtils {
    private UrlUtils() {
    }

    /**
     * Splits a URL into its scheme and host, and its path; the query params go into the map,
     * decoded. "https://a.example/x/y?k=v" gives ("https://a.example", "/x/y") and k=v. A URL
     * without a host gives null.
     */
    public static Pair<String, String> parseUrl(String url, Map<String, String> query) {
        if (url == null) {
            return null;
        }
        int schemeEnd = url.indexOf("://");
        if (schemeEnd <= 0) {
            return null;
        }
        int queryStart = url.indexOf('?');
        String withoutQuery = queryStart < 0 ? url : url.substring(0, queryStart);
        if (queryStart >= 0 && query != null) {
            for (String pair : url.substring(queryStart + 1).split("&")) {
                if (pair.isEmpty()) {
                    continue;
                }
                int eq = pair.indexOf('=');
                query.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
            }
        }
        int pathStart = withoutQuery.indexOf('/', schemeEnd + 3);
        if (pathStart < 0) {
            return new Pair<>(withoutQuery, "/");
        }
        return new Pair<>(withoutQuery.substring(0, pathStart), withoutQuery.substring(pathStart));
    }

    private static String decode(String text) {
        try {
            return URLDecoder.decode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return text;
        }
    }
}
