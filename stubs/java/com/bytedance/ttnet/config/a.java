/*
 * Stand-in for TTNet (com.bytedance.ttnet), the app's outside network SDK, which no registry
 * serves; the requests go through the retrofit stand-in to OkHttp.
 */
package com.bytedance.ttnet.config;

import android.content.Context;

import com.bytedance.retrofit2.HttpClient;

import java.util.ArrayList;
import java.util.List;

/** TTNet's app-wide settings. */
public final class a {
    private static volatile a instance;
    private volatile boolean cronetSkipped;
    private volatile List<String> shareCookieHosts = new ArrayList<>();

    private a() {
    }

    /** The one instance. */
    public static a cC(Context context) {
        if (instance == null) {
            synchronized (a.class) {
                if (instance == null) {
                    instance = new a();
                }
            }
        }
        return instance;
    }

    /** Whether Cronet's start is skipped. */
    public void bH(boolean skip) {
        cronetSkipped = skip;
    }

    /** Whether Cronet carries the requests: never in the stand-in. */
    public boolean KW() {
        return false;
    }

    /** The hosts that share their cookies. */
    public void c(List<String> hosts) {
        shareCookieHosts = hosts == null ? new ArrayList<String>() : new ArrayList<>(hosts);
    }

    /** The URL that a request to this URL goes to (see HttpClient.route). */
    public String filterUrl(String url) {
        return url == null ? null : HttpClient.route(url);
    }
}
