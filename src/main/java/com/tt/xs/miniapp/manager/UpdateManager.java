/*
 * Checks in the background for a newer version of a running app. It asks for the meta again with
 * request type 2 in a separate MiniAppContext. A non-empty version that differs from the kept
 * <appId>.version is reported, then downloaded and installed by that context's
 * StreamDownloadManager for a later launch. A missing or equal version ends the check with no
 * callback at all. onAppInfoRequested separately stamps the time of an app's meta answer.
 */
package com.tt.xs.miniapp.manager;

import android.content.Context;
import android.text.TextUtils;

import com.tt.xs.miniapp.MiniAppContext;
import com.tt.xs.miniapp.mmkv.MMKVUtil;
import com.tt.xs.miniapphost.entity.AppInfoEntity;
import com.tt.xs.miniapphost.thread.ThreadPools;

/**
 * Checks a running app for a newer version: the meta is asked again in the background; a version
 * other than the installed one is reported and its package downloaded and installed for the next
 * launch. The time of each app's last meta answer is kept.
 */
public final class UpdateManager {
    /** Follows one update check. */
    public interface UpdateCallback {
        void onCheckForUpdate(AppInfoEntity appInfo);

        void onUpdateReady();

        void onUpdateFailed();

        void onOffline();
    }

    private UpdateManager() {
    }

    public static void onAppInfoRequested(Context context, String appId, boolean localTest) {
        // A null context or empty appId is ignored. For local test the key gets a suffix, so
        // "tt123" is stored as "tt123_local_test".
        if (context != null && !TextUtils.isEmpty(appId)) {
            MMKVUtil.getPreferences(context, "tma_meta_request_time").edit()
                    .putLong(appId + (localTest ? "_local_test" : ""), System.currentTimeMillis()).apply();
        }
    }

    public static void checkForUpdate(final Context context, MiniAppContext miniAppContext, AppInfoEntity appInfo,
                                      final UpdateCallback callback) {
        // A separate context keeps the download and the loader attach away from the running app's
        // context.
        final MiniAppContext checkContext = new MiniAppContext();
        AppInfoEntity entity = checkContext.getAppInfo();
        entity.appId = appInfo.appId;
        entity.type = appInfo.type;
        entity.versionType = appInfo.versionType;
        // Request type 2 is the one AppInfoUtils.requestTypeName names "async".
        AppInfoManager.startRequestAppInfo(checkContext, entity, null, 2, new AppInfoManager.RequestCallback() {
            @Override
            public void requestAppInfoSuccess(AppInfoEntity latest) {
                String installed = StreamDownloadManager.installedVersion(context, latest.appId);
                // Nothing is reported when the version is empty or unchanged, so the caller gets
                // no callback in that case.
                if (TextUtils.isEmpty(latest.version) || TextUtils.equals(latest.version, installed)) {
                    return;
                }
                // The new version is reported before its package is fetched.
                callback.onCheckForUpdate(latest);
                checkContext.setAppInfo(latest);
                // If a hand-installed package exists, startDownload treats it as up to date and
                // reports install success at once, so onUpdateReady arrives with no download.
                checkContext.getStreamDownloadManager().startDownload(context, latest, 0, ThreadPools.longIO(),
                        new StreamDownloadManager.InstallListener() {
                            @Override
                            public void onStop() {
                            }

                            @Override
                            public void onFail(String errCode, String errMsg) {
                                callback.onUpdateFailed();
                            }

                            @Override
                            public void onInstallSuccess() {
                                callback.onUpdateReady();
                            }

                            @Override
                            public void onDownloadSuccess(boolean success) {
                            }

                            @Override
                            public void onProgress(int progress, long packageSize) {
                            }
                        });
            }

            @Override
            public void requestAppInfoFail(String errorCode, String msg) {
                callback.onUpdateFailed();
            }

            @Override
            public void onRequestStatus(AppInfoEntity latest, int status) {
                // Status 1 means the app is offline; every other status is treated as a failed
                // update.
                if (status == 1) {
                    callback.onOffline();
                } else {
                    callback.onUpdateFailed();
                }
            }
        });
    }
}
