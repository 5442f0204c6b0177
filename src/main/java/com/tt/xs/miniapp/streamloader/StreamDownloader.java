/*
 * Shares one streaming download task per app id across callers. startDownload looks up or creates
 * the task in a static map, then attaches the caller's callback wrapped so that success or failure
 * removes the task from the map. Map access holds the StreamLoaderUtils class lock, so a later
 * caller for the same app joins the running task, and a new task is built only after the previous
 * one is gone.
 */
package com.tt.xs.miniapp.streamloader;

import com.tt.xs.miniapp.MiniAppContext;
import com.tt.xs.miniapphost.AppBrandLogger;
import com.tt.xs.miniapphost.entity.AppInfoEntity;

import java.io.File;
import java.util.HashMap;

public final class StreamDownloader {
    /**
     * Keyed by app id; every access in this class holds the StreamLoaderUtils class lock.
     */
    public static final HashMap<String, StreamDownloadTask> downloaders = new HashMap<>();

    /**
     * 开始流式下载
     */
    public static void startDownload(MiniAppContext miniAppContext, AppInfoEntity appInfo, File targetFile, String downloadUrl, StreamCallback callback) {
        final String appId = appInfo.appId;
        StreamDownloadTask downloadTask;
        synchronized (StreamLoaderUtils.class) {
            downloadTask = downloaders.get(appId);
            // If a task already exists for this app id, this caller's targetFile and downloadUrl
            // are ignored and the caller simply joins that task.
            if (downloadTask == null) {
                downloadTask = new StreamDownloadTask(miniAppContext, appInfo, targetFile, downloadUrl);
                downloaders.put(appId, downloadTask);
            }
        }
        AppBrandLogger.i("StreamDownloader", "startStreamDownloadApp appId:", appInfo.appId);
        CallbackWrapper wrapper = new CallbackWrapper(callback, appInfo);
        // The wrapper keeps its task so cleanup can tell whether the map still holds this same
        // task.
        wrapper.mTask = downloadTask;
        downloadTask.addCallback(wrapper);
    }

    static final class CallbackWrapper implements StreamCallback {
        private StreamCallback callback;
        private AppInfoEntity mAppInfo;
        private StreamDownloadTask mTask;

        CallbackWrapper(StreamCallback callback, AppInfoEntity appInfo) {
            this.callback = callback;
            this.mAppInfo = appInfo;
        }

        @Override
        public void onProgress(int progress) {
            if (callback != null) {
                callback.onProgress(progress);
            }

        }

        @Override
        public void onStart() {
            if (callback != null) {
                callback.onStart();
            }
        }

        @Override
        public void onSuccess() {
            if (callback != null) {
                callback.onSuccess();
            }

            synchronized (StreamLoaderUtils.class) {
                // Identity check removes the entry only if it is still this task, so a newer task
                // registered under the same app id stays.
                if (downloaders.get(mAppInfo.appId) == mTask) {
                    downloaders.remove(mAppInfo.appId);
                }
            }
            AppBrandLogger.i("StreamDownloader", "finishStreamDownloadApp appId:", mAppInfo.appId);
        }

        @Override
        public void onFailure(String errMsg) {
            if (callback != null) {
                callback.onFailure(errMsg);
            }

            synchronized (StreamLoaderUtils.class) {
                if (downloaders.get(mAppInfo.appId) == mTask) {
                    downloaders.remove(mAppInfo.appId);
                }
            }
            AppBrandLogger.i("StreamDownloader", "finishStreamDownloadApp appId:", mAppInfo.appId);
        }

        @Override
        public void onFileReady(String appId, String filePath, String hash) {
            if (callback != null) {
                callback.onFileReady(appId, filePath, hash);
            }
        }
    }
}
