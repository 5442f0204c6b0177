/*
 * Eager singleton around the app downloader library. It queues APK downloads, checks whether a
 * stored download is ready, starts installing a stored download, and maps network exceptions to
 * integer codes. Downloads are looked up by URL through the stored DownloadInfo.
 */
package com.ss.android.update;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.common.utility.Logger;
import com.bytedance.frameworks.baselib.network.http.exception.HttpResponseException;
import com.bytedance.common.utility.NetworkUtils;
import com.ss.android.socialbase.appdownloader.AppDownloadConfig;
import com.ss.android.socialbase.appdownloader.AppDownloadUtils;
import com.ss.android.socialbase.appdownloader.AppDownloader;
import com.ss.android.socialbase.downloader.depend.IDownloadListener;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

import java.io.File;
import java.io.IOException;
import java.net.SocketException;
import java.net.SocketTimeoutException;

import javax.net.ssl.SSLPeerUnverifiedException;

import org.apache.http.conn.ConnectTimeoutException;

public final class UpdateDownloadHelper {
    static UpdateDownloadHelper instance = new UpdateDownloadHelper();

    private UpdateDownloadHelper() {
    }

    boolean isDownloadReady(Context context, String url) {
        DownloadInfo info = AppDownloader.getInstance().getDownloadInfo(context, url);
        // Without a saved path and name there is no file to check.
        if (info == null || TextUtils.isEmpty(info.getSavePath()) || TextUtils.isEmpty(info.getName())) {
            return false;
        }
        // An APK whose package is already installed is not counted as ready.
        if (AppDownloadUtils.isApkInstalled(context, null, AppDownloadUtils.getApkPackageInfo(context, null, info.getSavePath(), info.getName()), false)) {
            return false;
        }
        File file = new File(info.getSavePath(), info.getName());
        // Needs both the stored status -3 and the file still on disk; a deleted file gives false.
        if (info.getStatus() == -3 && file.exists()) {
            return true;
        }
        return false;
    }

    void removeFailedDownload(Context context, String url) {
        DownloadInfo info = AppDownloader.getInstance().getDownloadInfo(context, url);
        // Acts only when a record exists with status -3, starting its install by id.
        if (info != null && info.getStatus() == -3) {
            AppDownloadUtils.startInstall(context, info.getId(), true);
        }
    }

    int enqueueDownload(String url, String name, Context context, boolean extraFlag, boolean showNotification, boolean autoInstall, IDownloadListener iDownloadListener) {
        AppDownloadConfig config = new AppDownloadConfig(context, url).setName(name)
                .setShowNotification(showNotification).setEnableAutoInstall(autoInstall).setDownloadListener(iDownloadListener);
        // Returns whatever addDownloadTask returns for the queued task.
        return AppDownloader.getInstance().addDownloadTask(config);
    }

    int mapExceptionToCode(Context context, Throwable throwable) {
        int code;
        // Order matters: ConnectTimeoutException, SocketTimeoutException, SocketException and
        // SSLPeerUnverifiedException are all IOExceptions, so they are tested before the generic
        // IOException branch.
        if (throwable instanceof ConnectTimeoutException) {
            code = 13;
        } else if (throwable instanceof SocketTimeoutException) {
            code = 14;
        } else if (throwable instanceof SocketException) {
            Logger.v("NetUtils", "api socket exception: " + throwable);
            code = 15;
        } else if (throwable instanceof SSLPeerUnverifiedException) {
            code = 21;
            Logger.v("NetUtils", "api ssl exception: " + throwable);
        } else if (throwable instanceof HttpResponseException) {
            if (((HttpResponseException) throwable).getStatusCode() == 503) {
                code = 19;
            } else {
                code = 16;
            }
            Logger.w("NetUtils", "server error: " + throwable);
        } else if (throwable instanceof IOException) {
            Logger.v("NetUtils", "api io exception: " + throwable);
            code = 15;
        } else {
            code = 18;
            Logger.w("NetUtils", "api exception: " + throwable);
        }
        // Codes 14 and 15 become 12 when a context is given and no network is available. For
        // example, a SocketException while offline gives 12, but with a null context it stays 15.
        return (context == null || !((code == 15 || code == 14) && !NetworkUtils.isNetworkAvailable(context))) ? code : 12;
    }
}
