/*
 * Stand-in for the settings SDK: records which settings keys the app has read, and the storage
 * mode (all app settings in one shared preferences file).
 */
package com.bytedance.news.common.settings.api.exposed;

import android.content.Context;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class ExposedManager {
    private static volatile ExposedManager instance;
    private final Set<String> exposed = Collections.newSetFromMap(new ConcurrentHashMap<>());

    public static ExposedManager getInstance(Context context) {
        if (instance == null) {
            synchronized (ExposedManager.class) {
                if (instance == null) {
                    instance = new ExposedManager();
                }
            }
        }
        return instance;
    }

    public void markExposed(String key) {
        exposed.add(key);
    }

    public boolean isUseOneSpForAppSettings() {
        return true;
    }
}
