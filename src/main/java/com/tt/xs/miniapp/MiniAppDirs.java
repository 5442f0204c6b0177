package com.tt.xs.miniapp;

import android.content.Context;

import com.tt.xs.miniapphost.MiniAppManager;
import com.tt.xs.miniapphost.entity.AppInfoEntity;

import java.io.File;

/**
 * Where the runtime keeps packages: installed packages per app under pkg/, downloads under
 * download/, the unpacked view of each app's package under install/, and extra source packages
 * under extsrc/.
 */
public final class MiniAppDirs {
    private MiniAppDirs() {
    }

    private static File dir(File parent, String name) {
        File dir = new File(parent, name);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    private static File root(Context context) {
        return dir(context.getFilesDir(), "TT");
    }

    public static File getPkgRootDir(Context context) {
        return dir(root(context), "pkg");
    }

    public static File getAppDownloadDir(Context context) {
        return dir(root(context), "download");
    }

    /** The folder an app's package files appear under; package paths resolve against it. */
    public static File getAppInstallDir(Context context, AppInfoEntity appInfo) {
        return new File(dir(root(context), "install"), appInfo == null ? "_" : appInfo.appId);
    }

    public static File getExtSrcDownloadDir(Context context) {
        return dir(dir(root(context), "extsrc"), "download");
    }

    public static File getExtSrcInstallDir(String extSrcUid) {
        return new File(dir(dir(root(MiniAppManager.getInst().getApplicationContext()), "extsrc"), "install"), extSrcUid);
    }

    public static File getExtSrcTempFile(String extSrcUid) {
        return new File(getExtSrcDownloadDir(MiniAppManager.getInst().getApplicationContext()), extSrcUid + ".tmp");
    }
}
