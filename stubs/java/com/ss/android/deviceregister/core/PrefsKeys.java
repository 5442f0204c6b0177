/* Stand-in for the AppLog SDK's preference names. */
package com.ss.android.deviceregister.core;

import android.content.Context;
import android.content.SharedPreferences;

public final class PrefsKeys {
    public static final String PREFS_NAME = "applog_stats";
    /** Whether the app lets the SDK collect phone details. */
    public static volatile boolean enableCollect;

    private PrefsKeys() {
    }

    public static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
