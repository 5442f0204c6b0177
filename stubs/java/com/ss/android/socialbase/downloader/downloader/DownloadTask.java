/*
 * Stand-in for the socialbase downloader's task builder (download library): what to download,
 * where to, with how many tries and which backup URLs.
 */
package com.ss.android.socialbase.downloader.downloader;

import com.ss.android.socialbase.downloader.depend.IDownloadListener;

import java.util.ArrayList;
import java.util.List;

public class DownloadTask {
    String url;
    String name;
    String savePath;
    boolean httpsToHttpRetry;
    int retryCount;
    int backUpUrlRetryCount;
    boolean addListenerToSameTask;
    final List<String> backUpUrls = new ArrayList<>();
    IDownloadListener listener;

    public DownloadTask url(String url) {
        this.url = url;
        return this;
    }

    public DownloadTask name(String name) {
        this.name = name;
        return this;
    }

    public DownloadTask savePath(String savePath) {
        this.savePath = savePath;
        return this;
    }

    public DownloadTask needHttpsToHttpRetry(boolean retry) {
        this.httpsToHttpRetry = retry;
        return this;
    }

    public DownloadTask retryCount(int retryCount) {
        this.retryCount = retryCount;
        return this;
    }

    public DownloadTask subThreadListener(IDownloadListener listener) {
        this.listener = listener;
        return this;
    }

    public DownloadTask backUpUrls(List<String> urls) {
        if (urls != null) {
            backUpUrls.addAll(urls);
        }
        return this;
    }

    public DownloadTask backUpUrlRetryCount(int count) {
        this.backUpUrlRetryCount = count;
        return this;
    }

    public DownloadTask addListenerToSameTask(boolean add) {
        this.addListenerToSameTask = add;
        return this;
    }

    /** Starts the download (or joins the running one of the same URL and path); returns its id. */
    public int download() {
        return Downloader.engine().start(this);
    }
}
