/* Stand-in for the push SDK's message module: the application context the push service started with. */
package com.ss.android.message;

import android.content.Context;

public final class PushAppContext {
    public static volatile Context appContext;
    public static volatile Context context;

    private PushAppContext() {
    }

    public static void init(Context applicationContext) {
        appContext = applicationContext;
        context = applicationContext;
    }
}
