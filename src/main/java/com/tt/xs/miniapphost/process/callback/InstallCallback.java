package com.tt.xs.miniapphost.process.callback;

/**
 * Hears whether an app's package of a version is installed.
 */
public interface InstallCallback {
    void onResult(String appId, boolean installed);
}
