package com.tt.xs.miniapphost.util;

import android.content.Context;

import java.io.File;

/**
 * The host's storage folders.
 */
public final class HostStorageUtil {
    private HostStorageUtil() {
    }

    /** The external cache folder, or the internal one when no external storage is mounted. */
    public static File getExternalCacheDir(Context context) {
        File dir = context.getExternalCacheDir();
        return dir != null ? dir : context.getCacheDir();
    }
}
