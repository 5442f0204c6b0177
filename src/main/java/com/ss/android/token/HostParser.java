package com.ss.android.token;

import android.net.Uri;

/**
 * The host part of a URL, or null when the URL has none.
 */
final class HostParser {
    static String parseHost(String url) {
        if (url == null) {
            return null;
        }
        try {
            return Uri.parse(url).getHost();
        } catch (Exception e) {
            return null;
        }
    }
}
