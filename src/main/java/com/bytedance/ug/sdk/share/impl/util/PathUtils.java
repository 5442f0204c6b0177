package com.bytedance.ug.sdk.share.impl.util;

import android.content.Context;
import android.os.Environment;

import com.bytedance.ug.sdk.share.impl.manager.ShareSdkManager;

import java.io.File;

/**
 * Where shared files and videos are downloaded: the app's own external folders, else its files folder.
 */
public final class PathUtils {
    public static String getDownloadDir() {
        return dir(Environment.DIRECTORY_DOWNLOADS);
    }

    public static String getVideoDir() {
        return dir(Environment.DIRECTORY_MOVIES);
    }

    private static String dir(String type) {
        Context context = ShareSdkManager.getInstance().getApplication();
        File dir = context.getExternalFilesDir(type);
        if (dir == null) {
            dir = new File(context.getFilesDir(), type);
        }
        dir.mkdirs();
        return dir.getAbsolutePath();
    }
}
