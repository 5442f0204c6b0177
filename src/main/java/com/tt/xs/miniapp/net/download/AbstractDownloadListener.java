/*
 * Gives download listeners default callbacks that only write debug logs of the response, the
 * progress figures or the error, so a subclass overrides just the events it needs.
 */
package com.tt.xs.miniapp.net.download;

import com.tt.xs.miniapp.net.Downloader;
import com.tt.xs.miniapphost.AppBrandLogger;

import okhttp3.Response;

public abstract class AbstractDownloadListener implements Downloader.DownloadListener {
    @Override
    public void onResponse(Response response) {
        AppBrandLogger.d("AbstractDownloadListener", response.toString());
    }

    @Override
    public void onProgress(int progress, long downloadedBytes, long totalBytes) {
        AppBrandLogger.d("AbstractDownloadListener", progress, downloadedBytes, totalBytes);
    }

    @Override
    public void onError(String message, Throwable throwable) {
        // Calls toString on the throwable, so callers must pass a non-null one.
        AppBrandLogger.d("AbstractDownloadListener", message, throwable.toString());
    }
}
