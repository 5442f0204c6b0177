/*
 * Looks up a string resource id by name in the app's own package, returning 0 if it is missing or
 * the lookup throws.
 */
package com.ss.android.socialbase.appdownloader;

import android.content.Context;

public final class ResourceUtils {
    public static int getStringResourceId(Context context, String name) {
        try {
            return context.getResources().getIdentifier(name, "string", context.getPackageName());
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }
}
