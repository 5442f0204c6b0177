/*
 * Maps normalized original URLs to replacement URLs. A route intent's URL is rewritten when its
 * normalized original URL has a non-empty mapping. setRules, putRule and rewrite guard the rule
 * map with a private lock.
 */
package com.bytedance.router.rewrite;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.router.RouteIntent;
import com.bytedance.router.util.Logger2;
import com.bytedance.router.util.UrlUtils2;

import java.util.HashMap;
import java.util.Map;

public final class RewriteManager implements Rewriter {

    /**
     * Null until setRules or putRule is called. Lookups use the normalized original URL, so stored
     * keys must already be in normalized form to match.
     */
    private Map<String, String> rules;
    private Object lock = new Object();

    public RewriteManager() {
    }

    /**
     * Stores the caller's map itself, not a copy; null installs a new empty map.
     */
    public void setRules(Map<String, String> urls) {
        synchronized (lock) {
            if (urls == null) {
                rules = new HashMap<String, String>();
            } else {
                this.rules = urls;
            }
        }
    }

    public void putRule(String origin, String ideal) {
        synchronized (lock) {
            if (this.rules == null) {
                this.rules = new HashMap<String, String>();
            }
            this.rules.put(origin, ideal);
        }
    }

    /**
     * Logs both URLs, starts a new route from the intent's current URL and always reports false.
     */
    @Override
    public boolean routeIntent(Context context, RouteIntent intent) {
        Logger2.debug("SmartRouter", "RewriteManager#RouteIntent-originUrl: "
                + intent.getOriginUrl());
        Logger2.debug("SmartRouter", "RewriteManager#RouteIntent-outputUrl: "
                + intent.getUrl());
        new RouteIntent.Builder(intent.getUrl()).route();
        return false;
    }

    @Override
    public boolean rewrite(RouteIntent intent) {
        String originStr = intent.getOriginUrl();
        if (TextUtils.isEmpty(originStr)) {
            return false;
        }
        String origin = UrlUtils2.normalize(originStr);
        if (TextUtils.isEmpty(origin)) {
            return false;
        }

        String ideal;
        synchronized (lock) {
            if (rules == null || rules.size() == 0) {
                return false;
            }

            ideal = rules.get(origin);
        }
        // A rule mapped to null or an empty string counts as no match and leaves the intent
        // unchanged.
        if (!TextUtils.isEmpty(ideal)) {
            intent.setUrl(ideal);
            return true;
        }

        return false;
    }

    /**
     * Reads the map without taking the lock, and uses the key as given without normalizing it.
     */
    public String getRule(String key) {
        return rules == null ? null : rules.get(key);
    }

}
