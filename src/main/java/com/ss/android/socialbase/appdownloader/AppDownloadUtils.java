package com.ss.android.socialbase.appdownloader;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.FileUriExposedException;

import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

import java.io.File;

/** The app downloader's package helpers: a downloaded apk's package, whether it is installed, its install. */
public final class AppDownloadUtils {
    private AppDownloadUtils() {
    }

    /** The package the apk file holds; null when it is missing or no apk. */
    public static PackageInfo getApkPackageInfo(Context context, DownloadInfo info, String savePath, String name) {
        File apk = new File(savePath, name);
        return apk.isFile() ? context.getPackageManager().getPackageArchiveInfo(apk.getPath(), 0) : null;
    }

    /** Whether the apk's package is installed at its version or a newer one. */
    public static boolean isApkInstalled(Context context, DownloadInfo info, PackageInfo apk, boolean sameVersionOnly) {
        if (apk == null || apk.packageName == null) {
            return false;
        }
        try {
            PackageInfo installed = context.getPackageManager().getPackageInfo(apk.packageName, 0);
            return sameVersionOnly ? installed.versionCode == apk.versionCode : installed.versionCode >= apk.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Opens the system installer on the download's apk; 1 when it opened, 0 when it could not. */
    public static int startInstall(Context context, int id, boolean newTask) {
        DownloadInfo info = Downloader.getInstance(context).getDownloadInfo(id);
        if (info == null || !new File(info.getTargetFilePath()).isFile()) {
            return 0;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW)
                .setDataAndType(Uri.fromFile(new File(info.getTargetFilePath())), "application/vnd.android.package-archive");
        if (newTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            return 1;
        } catch (ActivityNotFoundException e) {
            return 0;
        } catch (FileUriExposedException e) {
            return 0;
        }
    }
}
