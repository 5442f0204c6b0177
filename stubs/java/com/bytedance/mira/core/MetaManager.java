/* Stand-in for the Mira plugin framework's plugin meta store: the offline flags, in the shared preferences "mira_meta". */
package com.bytedance.mira.core;

import android.content.Context;
import android.content.SharedPreferences;

import com.bytedance.mira.Mira;

public final class MetaManager {
    private static final MetaManager INSTANCE = new MetaManager();

    public static MetaManager getInst() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        return Mira.getAppContext().getSharedPreferences("mira_meta", Context.MODE_PRIVATE);
    }

    public void markOfflineFlag(String packageName) {
        prefs().edit().putBoolean("offline_" + packageName, true).apply();
    }

    public boolean hasOfflineFlag(String packageName) {
        return prefs().getBoolean("offline_" + packageName, false);
    }

    public void clearOfflineFlag(String packageName) {
        prefs().edit().remove("offline_" + packageName).apply();
    }
}
