package com.tt.xs.miniapphost.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;

/**
 * App names and the runtime's version numbers. A version "a.b.c" has the code
 * a*1000000 + b*1000 + c; the update version of "a.b.c" is "a.b.c.0".
 */
public final class SystemUtils {
    private SystemUtils() {
    }

    public static String getApplicationName(Context context) {
        ApplicationInfo info = context.getApplicationInfo();
        CharSequence label = info.loadLabel(context.getPackageManager());
        return label == null ? "" : label.toString();
    }

    /** The name shown for the app the activity belongs to. */
    public static String getDisplayName(Context context) {
        return getApplicationName(context);
    }

    public static long parseVersionParts(String[] parts) {
        long code = 0;
        for (int i = 0; i < 3; i++) {
            long part = 0;
            if (i < parts.length) {
                try {
                    part = Long.parseLong(parts[i].trim());
                } catch (NumberFormatException e) {
                    part = 0;
                }
            }
            code = code * 1000 + part;
        }
        return code;
    }

    public static long toVersionCode(String versionName) {
        return versionName == null ? 0 : parseVersionParts(versionName.split("\\."));
    }

    public static String formatVersion(long code) {
        return (code / 1000000) + "." + (code / 1000 % 1000) + "." + (code % 1000);
    }

    public static String deriveUpdateVersion(String versionName) {
        return versionName + ".0";
    }
}
