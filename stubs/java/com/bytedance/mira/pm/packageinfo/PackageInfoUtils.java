/* Stand-in for the Mira plugin framework's APK reader: an APK file's package info, read by the PackageManager. */
package com.bytedance.mira.pm.packageinfo;

import android.content.pm.PackageInfo;

import com.bytedance.mira.Mira;

import java.io.File;

public final class PackageInfoUtils {
    private PackageInfoUtils() {
    }

    public static PackageInfo getPackageInfo(File apk) {
        return Mira.getAppContext().getPackageManager().getPackageArchiveInfo(apk.getPath(), 0);
    }
}
