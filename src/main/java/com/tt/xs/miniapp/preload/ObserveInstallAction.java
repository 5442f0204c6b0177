/*
 * Action that asks MiniAppPreloadManager to report download and install status for one app version
 * to installCallback. If appId or appVersion is null, act answers at once with onResult(null,
 * true), logs the parameters and registers nothing.
 */
package com.tt.xs.miniapp.preload;

import com.tt.xs.miniapp.manager.MiniAppPreloadManager;
import com.tt.xs.miniapphost.process.callback.InstallCallback;
import com.tt.xs.miniapphost.thread.Action;
import com.tt.xs.miniapphost.util.HostLogger;

public final class ObserveInstallAction implements Action {
    final String appId;
    final String appVersion;
    final InstallCallback installCallback;

    public ObserveInstallAction(String appId, String appVersion, InstallCallback installCallback) {
        this.appId = appId;
        this.appVersion = appVersion;
        this.installCallback = installCallback;
    }

    @Override
    public void act() {
        if (appId == null || appVersion == null) {
            installCallback.onResult(null, true);
            HostLogger.log("InnerHostProcessCallHandler", "observerHostDownloadInstallApp params error appId:", appId, "appVersion:", appVersion);
            return;
        }
        MiniAppPreloadManager.observeDownloadInstallStatus(installCallback, appId, appVersion);
    }
}
