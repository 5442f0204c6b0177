/*
 * Process-wide singleton that holds AppInfoRequestResult objects by id and hands each one out at
 * most once.
 */
package com.tt.xs.miniapp.manager.appinfo;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class AppInfoResultCache {

    /**
     * Volatile is required for the double-checked locking in getInstance to publish a fully
     * constructed instance.
     */
    private volatile static AppInfoResultCache instance;

    private final Map<String, AppInfoRequestResult> resultMap = new HashMap<>();

    public static AppInfoResultCache getInstance() {
        if (instance == null) {
            synchronized (AppInfoResultCache.class) {
                if (instance == null) {
                    instance = new AppInfoResultCache();
                }
            }
        }
        return instance;
    }

    private AppInfoResultCache() {}

    /**
     * Removes the entry while returning it, so a second call with the same id returns null; the
     * method lock guards the plain HashMap.
     */
    public synchronized AppInfoRequestResult takeResult(String id) {
        if (TextUtils.isEmpty(id)) {
            return null;
        }
        return resultMap.remove(id);
    }
}
