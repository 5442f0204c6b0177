package com.tt.xs.miniapp.mmkv;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The runtime's key-value files, one preferences file per name.
 */
public final class MMKVUtil {
    private MMKVUtil() {
    }

    public static SharedPreferences getPreferences(Context context, String name) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }
}
