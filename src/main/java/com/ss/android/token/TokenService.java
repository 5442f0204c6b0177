package com.ss.android.token;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.CookieManager;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps the session cookies the token host sets and shares them with every host of the manager's
 * cookie list: a request to such a host gets them, and the WebView's cookie store holds them too.
 */
final class TokenService {
    static volatile TokenService sInstance;

    private final Context context;
    private final TokenHostManager hostManager;
    private final Map<String, String> sessionCookies = new ConcurrentHashMap<>();
    private volatile boolean enabled = true;

    TokenService(Context context, TokenHostManager hostManager) {
        this.context = context;
        this.hostManager = hostManager;
        hostManager.syncHosts();
    }

    void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /** Cookies ("name=value") that were set before the service started. */
    void addPendingCookies(Collection<String> cookies) {
        for (String cookie : cookies) {
            int eq = cookie == null ? -1 : cookie.indexOf('=');
            if (eq > 0) {
                keep(cookie.substring(0, eq).trim(), cookie.substring(eq + 1).trim());
            }
        }
    }

    /** The session cookies for a URL whose host shares them; null for any other URL. */
    Map<String, String> getCookies(String url) {
        if (!enabled || !sharesSession(HostParser.parseHost(url)) || sessionCookies.isEmpty()) {
            return null;
        }
        return new LinkedHashMap<>(sessionCookies);
    }

    /** Cookies a response of the token host or a sharing host set: kept and shared. */
    void setCookies(String url, List<NameValuePair> cookies) {
        if (!enabled || cookies == null || !sharesSession(HostParser.parseHost(url))) {
            return;
        }
        for (NameValuePair cookie : cookies) {
            if (cookie != null && !TextUtils.isEmpty(cookie.getName())) {
                keep(cookie.getName(), cookie.getValue());
            }
        }
    }

    private void keep(String name, String value) {
        sessionCookies.put(name, value == null ? "" : value);
        Set<String> hosts = hostManager.getCookieHosts();
        CookieManager manager = CookieManager.getInstance();
        for (String host : hosts) {
            manager.setCookie(host, name + "=" + (value == null ? "" : value));
        }
    }

    private boolean sharesSession(String host) {
        if (host == null) {
            return false;
        }
        if (host.equals(HostParser.parseHost(hostManager.getTokenHost()))) {
            return true;
        }
        for (String shared : hostManager.getCookieHosts()) {
            if (host.equals(shared) || host.endsWith("." + shared)) {
                return true;
            }
        }
        return false;
    }
}
