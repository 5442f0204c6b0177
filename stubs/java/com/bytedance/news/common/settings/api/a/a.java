/* Stand-in for the settings SDK: the context infos the last fetch returned, sent back with the next. */
package com.bytedance.news.common.settings.api.a;

import android.content.Context;
import android.content.SharedPreferences;

public final class a {
    private static volatile a instance;
    private final SharedPreferences preferences;

    private a(Context context) {
        preferences = context.getSharedPreferences("__settings_ctx_infos.sp", Context.MODE_PRIVATE);
    }

    public static a bp(Context context) {
        if (instance == null) {
            synchronized (a.class) {
                if (instance == null) {
                    instance = new a(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public String zE() {
        return preferences.getString("ctx_infos", "");
    }

    public void setCtxInfos(String ctxInfos) {
        preferences.edit().putString("ctx_infos", ctxInfos).apply();
    }
}
