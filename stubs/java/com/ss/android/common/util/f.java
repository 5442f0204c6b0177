/* Stand-in for the common library's process helper. */
package com.ss.android.common.util;

import android.content.Context;

public final class f {
    private f() {
    }

    public static String getCurProcessName(Context context) {
        return com.bytedance.news.common.settings.internal.d.getCurProcessName(context);
    }

    /** Whether this is the app's main process (named as the package, with no ":" part). */
    public static boolean isMainProcess(Context context) {
        String name = getCurProcessName(context);
        return name == null || name.equals(context.getPackageName());
    }
}
