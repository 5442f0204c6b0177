/*
 * Decides whether an app's installed package can be used or a new one must be fetched. When it
 * must be fetched, it streams the package to the in-progress file, installs it on the given
 * scheduler, and records the meta's version in <appId>.version beside the package. Both paths
 * finish by attaching the installed package to this MiniAppContext's stream loader before
 * onInstallSuccess, so listeners can rely on the loader having a package.
 */
package com.tt.xs.miniapp.manager;

import android.content.Context;
import android.text.TextUtils;

import com.tt.xs.miniapp.MiniAppContext;
import com.tt.xs.miniapp.streamloader.StreamCallback;
import com.tt.xs.miniapp.streamloader.StreamDownloader;
import com.tt.xs.miniapphost.AppBrandLogger;
import com.tt.xs.miniapphost.entity.AppInfoEntity;
import com.tt.xs.miniapphost.thread.Scheduler;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Gets an app's package ready to run: an installed package of the meta's version is used as it
 * is; otherwise the package is streamed from the meta's first package URL (resuming a broken-off
 * download) and installed. The app's StreamLoader reads from the installed package afterwards.
 */
public final class StreamDownloadManager {
    /** Follows one package's download and install. */
    public interface InstallListener {
        void onStop();

        void onFail(String errCode, String errMsg);

        void onInstallSuccess();

        void onDownloadSuccess(boolean success);

        void onProgress(int progress, long packageSize);
    }

    /**
     * The context whose stream loader receives the package.
     */
    private final MiniAppContext miniAppContext;

    public StreamDownloadManager(MiniAppContext miniAppContext) {
        this.miniAppContext = miniAppContext;
    }

    private static File versionFile(Context context, String appId) {
        return new File(MiniAppFileUtils.getAppRootDir(context, appId), appId + ".version");
    }

    /**
     * Any read failure yields null, which then matches no non-empty meta version, so the package
     * is treated as out of date.
     */
    static String installedVersion(Context context, String appId) {
        try {
            File file = versionFile(context, appId);
            return file.isFile() ? new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8) : null;
        } catch (Exception e) {
            return null;
        }
    }

    public void startDownload(final Context context, final AppInfoEntity appInfo, int downloadType,
                              final Scheduler scheduler, final InstallListener listener) {
        final String appId = appInfo.appId;
        File installed = MiniAppFileUtils.getInstalledPkg(context, appId);
        // The installed package is used when the meta gives no version, when the kept version
        // matches, or when it is a hand-installed .ttapkg. For example, meta version "1.2" with a
        // kept "1.1" and only a downloaded .ttpkg starts a download.
        boolean upToDate = installed != null && (TextUtils.isEmpty(appInfo.version)
                || TextUtils.equals(appInfo.version, installedVersion(context, appId))
                || MiniAppFileUtils.isPkgFileOfType(installed.getName(), 3));
        if (upToDate) {
            // Both success callbacks run at once on the caller's thread, after the package is
            // attached.
            miniAppContext.getStreamLoader().attachPackage(installed);
            listener.onDownloadSuccess(true);
            listener.onInstallSuccess();
            return;
        }
        // Falls back to the entity's default URL when the meta lists no package URLs.
        String url = appInfo.appUrls != null && !appInfo.appUrls.isEmpty() ? appInfo.appUrls.get(0) : appInfo.getDefaultUrl();
        if (TextUtils.isEmpty(url)) {
            listener.onFail("no_url", "no package url for " + appId);
            return;
        }
        // The download goes to the in-progress .ttpkg.tmp name (type 1) and never straight over
        // the installed package.
        final File temp = MiniAppFileUtils.getPkgFile(context, appId, 1);
        StreamDownloader.startDownload(miniAppContext, appInfo, temp, url, new StreamCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onProgress(int progress) {
                // packageSize here is the temp file's current length, not the full package size.
                listener.onProgress(progress, temp.length());
            }

            @Override
            public void onFileReady(String id, String filePath, String hash) {
            }

            @Override
            public void onSuccess() {
                listener.onDownloadSuccess(true);
                // The install runs on the given scheduler, so the copy and the file writes are
                // kept off the downloader's callback.
                scheduler.execute(() -> install(context, appInfo, temp, listener));
            }

            @Override
            public void onFailure(String errMsg) {
                AppBrandLogger.e("StreamDownloadManager", appId, errMsg);
                listener.onFail("download_fail", errMsg);
            }
        });
    }

    private void install(Context context, AppInfoEntity appInfo, File temp, InstallListener listener) {
        // The source is moved (the temp file is deleted), and debug is false, so the download
        // always lands as the type 0 .ttpkg.
        int result = MiniAppFileUtils.installPkg(context, appInfo.appId, temp, true, false);
        // Result 1 means the same bytes were already installed, which counts as success.
        if (result != 0 && result != 1) {
            listener.onFail("install_fail", "install result " + result);
            return;
        }
        try {
            // If writing the version fails, the new package is still attached. The next
            // startDownload finds no matching version and downloads again, unless a hand-installed
            // package exists.
            if (!TextUtils.isEmpty(appInfo.version)) {
                Files.write(versionFile(context, appInfo.appId).toPath(), appInfo.version.getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            AppBrandLogger.e("StreamDownloadManager", "version not kept", e);
        }
        // Whatever getInstalledPkg returns is attached. When a hand-installed .ttapkg exists, that
        // package is attached rather than the one just downloaded.
        miniAppContext.getStreamLoader().attachPackage(MiniAppFileUtils.getInstalledPkg(context, appInfo.appId));
        listener.onInstallSuccess();
    }
}
