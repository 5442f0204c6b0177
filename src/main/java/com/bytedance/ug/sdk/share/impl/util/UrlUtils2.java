/*
 * URL helpers: a scheme-prefix check and a rebuild of a URL's query that sets one parameter.
 */
package com.bytedance.ug.sdk.share.impl.util;

import android.net.Uri;
import android.text.TextUtils;

import java.util.Set;

public final class UrlUtils2 {

    public static boolean isUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        return url.startsWith("http:") ||
                url.startsWith("ftp:") ||
                url.startsWith("https:");
    }

    /**
     * Rebuilds the query keeping the first value of every other parameter, then appends key=value
     * at the end, replacing any earlier values of key. For example, ?k=old&x=1 with k=new becomes
     * ?x=1&k=new. An empty key or value, or any exception while parsing, returns url unchanged.
     */
    public static String putQueryParameter(String url, String key, String value) {
        try {
            if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                Uri uri = Uri.parse(url);
                Set<String> parameterNames = uri.getQueryParameterNames();
                Uri.Builder builder = uri.buildUpon().clearQuery();
                for (String paramName : parameterNames) {
                    if (TextUtils.equals(paramName, key)) {
                        continue;
                    }
                    String paramValue = uri.getQueryParameter(paramName);
                    builder.appendQueryParameter(paramName, paramValue);
                }
                builder.appendQueryParameter(key, value);
                Uri newUri = builder.build();
                return newUri.toString();
            }
        } catch (Exception e) {
        }

        return url;
    }
}
