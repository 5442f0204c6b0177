/*
 * Recursive helpers over a directory tree. deleteDir removes children depth-first before the
 * directory itself, and calculateDirSize adds up file lengths across every nested directory.
 */
package com.dallaren.android.eb.mine.cache;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;

import java.io.File;

public final class CacheUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    static boolean deleteDir(File dir) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{dir}, null, changeQuickRedirect, true, 6864);
        if(result.isSupported) {
            return (boolean) result.result;
        }
        // A null dir or a plain file skips the loop; null then reports success, and a plain file
        // reports the result of its own delete.
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                // Stops at the first child that cannot be deleted, leaving later siblings and this
                // directory in place.
                if (!success) {
                    return false;
                }
            }
        }
        return dir == null || dir.delete();
    }

    static long calculateDirSize(File dir) throws Exception {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{dir}, null, changeQuickRedirect, true, 6863);
        if(result.isSupported) {
            return (long) result.result;
        }
        long size = 0;
        // Any exception, including one from a null listing, is printed and the sum so far is
        // returned; e.g. files of 10 and 20 bytes plus a subfolder holding 5 bytes give 35.
        try {
            File[] files;
            int count = (files = dir.listFiles()).length;

            for(int i = 0; i < count; ++i) {
                File file = files[i];
                size += file.isDirectory() ? calculateDirSize(file) : file.length();
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }

        return size;
    }
}
