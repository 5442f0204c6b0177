/*
 * Defines the callbacks DownloadPresenter reports to: app-info results and status outcomes, update
 * checks, download progress, and install success or failure with a launch duration.
 */
package com.tt.xs.presenter.download;

import com.tt.xs.miniapphost.entity.AppInfoEntity;

public interface InstallContract {

    interface InstallCallback {
        void onCheckForUpdate(AppInfoEntity info);

        /**
         * DownloadPresenter passes the error message and the request URL here, in that order.
         */
        void requestAppInfoFail(String code, String reason);

        void requestAppInfoSuccess(AppInfoEntity info);

        void mismatchHost();

        void showNotSupportView();

        void noPermission();

        void offline();

        void miniAppDownloadInstallProgress(int progress);

        void miniAppDownloadInstallFail(String errMsg, long appLaunchDurationFromAll);

        void miniAppInstallSuccess(long appLaunchDurationFromAll);

        void onDownloadSuccess();

        void metaExpired();
    }
}
