/*
 * Callbacks for the stages of one app's package preload: start, progress, finish, failure, cancel,
 * resume and stop, each keyed by app id.
 */
package com.tt.xs.miniapphost.appbase.listener;

/**
 * Follows one app's package preload.
 */
public interface MiniAppPreloadStateListener {
    void onPreloadStart(String appId);

    void onPreloadProgress(String appId, int progress);

    void onPreloadFinish(String appId);

    void onPreloadFail(String appId, String errorMsg);

    void onPreloadCancel(String appId);

    void onPreloadResume(String appId);

    void onPreloadStop(String appId);
}
