/* Stand-in for the downloader SDK's listener base: every step ignored unless overridden. */
package com.ss.android.socialbase.downloader.depend;

import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

public abstract class AbsDownloadListener implements IDownloadListener {
    @Override
    public void onPrepare(DownloadInfo info) {
    }

    @Override
    public void onStart(DownloadInfo info) {
    }

    @Override
    public void onProgress(DownloadInfo info) {
    }

    @Override
    public void onPause(DownloadInfo info) {
    }

    @Override
    public void onSuccessed(DownloadInfo info) {
    }

    @Override
    public void onFailed(DownloadInfo info, BaseException e) {
    }

    @Override
    public void onCanceled(DownloadInfo info) {
    }

    @Override
    public void onFirstStart(DownloadInfo info) {
    }

    @Override
    public void onFirstSuccess(DownloadInfo info) {
    }

    @Override
    public void onRetry(DownloadInfo info, BaseException e) {
    }

    @Override
    public void onRetryDelay(DownloadInfo info, BaseException e) {
    }
}
