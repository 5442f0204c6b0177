package com.bytedance.push.hook;

import android.app.Application;

/** The push SDK's hook around the application's onCreate. */
public final class a {
    private a() {
    }

    /**
     * Whether the application's own onCreate runs in this process: the push SDK holds it back only
     * in processes of its own, and the app declares none, so it runs in every process.
     */
    public static boolean g(Application application) {
        return true;
    }
}
