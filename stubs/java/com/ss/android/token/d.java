/* Stand-in for the account SDK (a sign-in service, not rebuilt here): the token service. Once set up, it copies
 * the session cookie of the passport's host to each host that shares it. */
package com.ss.android.token;

import android.app.Application;
import android.webkit.CookieManager;

public final class d {
    private static b settings;

    public static synchronized void a(Application application, b config) {
        if (settings == null) {
            settings = config;
        }
    }

    /** Copies a session cookie to the sharing hosts. */
    public static void shareCookie(String cookie) {
        if (settings == null || cookie == null) {
            return;
        }
        CookieManager manager = CookieManager.getInstance();
        for (String host : settings.hosts) {
            manager.setCookie(host, cookie);
        }
    }
}
