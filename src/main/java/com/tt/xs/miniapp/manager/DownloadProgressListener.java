/*
 * Progress callback for file downloads that only logs the progress value under the
 * SrcDownloadInstallManager tag, ignoring both byte counts.
 */
package com.tt.xs.miniapp.manager;

import com.tt.xs.miniapphost.AppBrandLogger;
import com.tt.xs.option.net.NetworkProvider;

final class DownloadProgressListener implements NetworkProvider.ProgressListener {

    @Override
    public void onProgress(int progress, long downloadedLength, long totalLength) {
        AppBrandLogger.d("SrcDownloadInstallManager", "onDownloading ", progress);
    }
}
