/* Stand-in for the Mira plugin framework's native-library helper: the host's ABI and whether a plugin APK's native libraries match it. */
package com.bytedance.mira.helper;

import android.os.Build;

import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public final class NativeLibHelper {
    private NativeLibHelper() {
    }

    /** The ABI the host runs on: the first the device supports. */
    public static String getHostAbi() {
        String[] abis = Build.SUPPORTED_ABIS;
        return abis != null && abis.length > 0 ? abis[0] : Build.CPU_ABI;
    }

    public static int getHostAbiBit() {
        return getHostAbi().contains("64") ? 64 : 32;
    }

    /** True when the APK has no native libraries or has some for the host's ABI. */
    public static boolean isPluginApkMatchHostAbi(File apkFile) {
        boolean hasNative = false;
        try (ZipFile zip = new ZipFile(apkFile)) {
            for (Enumeration<? extends ZipEntry> entries = zip.entries(); entries.hasMoreElements(); ) {
                String name = entries.nextElement().getName();
                if (name.startsWith("lib/")) {
                    hasNative = true;
                    if (name.startsWith("lib/" + getHostAbi() + "/")) {
                        return true;
                    }
                }
            }
        } catch (IOException e) {
            return false;
        }
        return !hasNative;
    }
}
