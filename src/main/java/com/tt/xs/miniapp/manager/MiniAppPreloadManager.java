/*
 * Runs the launch path up to the installed package without opening the app. The steps are: request
 * the meta with request type 1, put the answer in a separate MiniAppContext, then hand it to that
 * context's StreamDownloadManager. The optional listener hears start, progress, stop, failure and
 * finish. Finish comes only after install, and a download that succeeds without an install reports
 * nothing. observeDownloadInstallStatus is a synchronous check on the caller's thread.
 */
package com.tt.xs.miniapp.manager;

import android.content.Context;
import android.text.TextUtils;

import com.tt.xs.miniapp.MiniAppContext;
import com.tt.xs.miniapphost.MiniAppManager;
import com.tt.xs.miniapphost.appbase.listener.MiniAppPreloadStateListener;
import com.tt.xs.miniapphost.entity.AppInfoEntity;
import com.tt.xs.miniapphost.process.callback.InstallCallback;
import com.tt.xs.miniapphost.thread.ThreadPools;

/**
 * Gets an app's package installed before the app is opened: its meta, then its package download
 * and install, as a launch would, without running it.
 */
public final class MiniAppPreloadManager {
    private MiniAppPreloadManager() {
    }

    public static void preload(String appId, int appType, int launchType, int loadType,
                               final MiniAppPreloadStateListener listener) {
        // This preload's app info and download state live in their own MiniAppContext, not in any
        // running app's context.
        final MiniAppContext context = new MiniAppContext();
        AppInfoEntity entity = context.getAppInfo();
        entity.appId = appId;
        entity.type = appType;
        // The entity keeps the launch type as text, so the int is turned into a string here.
        entity.launchType = String.valueOf(launchType);
        final Context app = MiniAppManager.getInst().getApplicationContext();
        // Request type 1 is the one AppInfoUtils.requestTypeName names "preload".
        AppInfoManager.startRequestAppInfo(context, entity, null, 1, new AppInfoManager.RequestCallback() {
            @Override
            public void requestAppInfoSuccess(AppInfoEntity appInfo) {
                // The server's answer replaces the bare entity before the download, so the
                // context's app info matches the meta being downloaded.
                context.setAppInfo(appInfo);
                if (listener != null) {
                    listener.onPreloadStart(appInfo.appId);
                }
                // loadType is passed through as the download type, and the download work runs on
                // the long-IO pool.
                context.getStreamDownloadManager().startDownload(app, appInfo, loadType, ThreadPools.longIO(),
                        new StreamDownloadManager.InstallListener() {
                            @Override
                            public void onStop() {
                                if (listener != null) {
                                    listener.onPreloadStop(appInfo.appId);
                                }
                            }

                            @Override
                            public void onFail(String errCode, String errMsg) {
                                if (listener != null) {
                                    listener.onPreloadFail(appInfo.appId, errMsg);
                                }
                            }

                            @Override
                            public void onInstallSuccess() {
                                if (listener != null) {
                                    listener.onPreloadFinish(appInfo.appId);
                                }
                            }

                            // Download success alone is not reported, because the listener is told
                            // it is finished only by onInstallSuccess.
                            @Override
                            public void onDownloadSuccess(boolean success) {
                            }

                            @Override
                            public void onProgress(int progress, long packageSize) {
                                if (listener != null) {
                                    listener.onPreloadProgress(appInfo.appId, progress);
                                }
                            }
                        });
            }

            @Override
            public void requestAppInfoFail(String errorCode, String errorMsg) {
                if (listener != null) {
                    // No meta arrived, so the appId passed to preload is reported instead.
                    listener.onPreloadFail(appId, errorMsg);
                }
            }

            @Override
            public void onRequestStatus(AppInfoEntity appInfo, int status) {
                if (listener != null) {
                    // Any status the meta request reports through this callback ends the preload
                    // as a failure, with the status number in the message.
                    listener.onPreloadFail(appId, "app status " + status);
                }
            }
        });
    }

    /** Tells the callback whether the app's package of this version is installed. */
    public static void observeDownloadInstallStatus(InstallCallback callback, String appId, String appVersion) {
        Context app = MiniAppManager.getInst().getApplicationContext();
        // The app counts as installed only when a package file exists and the kept version file
        // equals appVersion. With no version file and a null appVersion, TextUtils.equals(null,
        // null) is true, so that case also counts as installed.
        boolean installed = MiniAppFileUtils.isPkgDownloaded(app, appId)
                && TextUtils.equals(appVersion, StreamDownloadManager.installedVersion(app, appId));
        callback.onResult(appId, installed);
    }
}
