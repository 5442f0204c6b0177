package com.ss.android.socialbase.appdownloader;

import android.content.Context;
import android.os.Environment;

import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

import java.io.File;

/** Downloads of apps (update packages): an app download config handed to the downloader. */
public final class AppDownloader {
    private static final AppDownloader INSTANCE = new AppDownloader();

    private AppDownloader() {
    }

    public static AppDownloader getInstance() {
        return INSTANCE;
    }

    /** Where an app download goes when its config names no folder. */
    static String defaultSavePath(Context context) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        return (dir != null ? dir : new File(context.getFilesDir(), "downloads")).getAbsolutePath();
    }

    /** Starts the download the config describes; its id. */
    public int addDownloadTask(AppDownloadConfig config) {
        Context context = config.getContext().getApplicationContext();
        String savePath = config.getSavePath() != null ? config.getSavePath() : defaultSavePath(context);
        return Downloader.with(context)
                .url(config.getUrl())
                .name(config.getName())
                .savePath(savePath)
                .mimeType(config.getMimeType())
                .extra(config.getExtra())
                .headers(config.getHeaders())
                .retryCount(config.getRetryCount())
                .backUpUrlRetryCount(config.getBackUpUrlRetryCount())
                .needHttpsToHttpRetry(config.isNeedHttpsToHttpRetry())
                .enqueueType(config.getEnqueueType())
                .interceptor(config.getInterceptor())
                .mainThreadListener(config.getDownloadListener())
                .subThreadListener(config.getSecondaryDownloadListener())
                .download();
    }

    /** The download of a url into the default folder, if the downloader knows it. */
    public DownloadInfo getDownloadInfo(Context context, String url) {
        Downloader downloader = Downloader.getInstance(context);
        return downloader.getDownloadInfo(downloader.getDownloadId(url, defaultSavePath(context.getApplicationContext())));
    }
}
