/*
 * Collects the settings of one download through chained setters, each of which returns the same
 * object. download() then passes the finished task to the Downloader for its context, and the
 * getters let that side read the settings back. Nothing is checked before download() is called, so
 * a missing url or path only shows up there.
 */
package com.ss.android.socialbase.downloader.model;

import android.content.Context;

import com.ss.android.socialbase.downloader.constants.EnqueueType;
import com.ss.android.socialbase.downloader.depend.DownloadInterceptor;
import com.ss.android.socialbase.downloader.depend.IDownloadListener;
import com.ss.android.socialbase.downloader.downloader.Downloader;

import java.util.ArrayList;
import java.util.List;

/** A download to start: built step by step, then download() hands it to the Downloader and answers its id. */
public final class DownloadTask {
    /**
     * Used only by download(), to look up the Downloader.
     */
    final Context context;
    String url;
    String name;
    String savePath;
    String mimeType;
    String extra;
    /**
     * Both lists start empty, and their setters replace null with a new empty list, so the setters
     * never leave either field null.
     */
    List<String> backUpUrls = new ArrayList<>();
    List<HttpHeader> headers = new ArrayList<>();
    int retryCount;
    int backUpUrlRetryCount;
    boolean needHttpsToHttpRetry;
    boolean addListenerToSameTask;
    boolean onlyWifi;
    boolean openLimitSpeed;
    /**
     * Defaults to ENQUEUE_NONE, and enqueueType(null) also falls back to ENQUEUE_NONE.
     */
    EnqueueType enqueueType = EnqueueType.ENQUEUE_NONE;
    DownloadInterceptor interceptor;
    IDownloadListener mainThreadListener;
    IDownloadListener subThreadListener;

    public DownloadTask(Context context) {
        this.context = context;
    }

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

    public DownloadTask mimeType(String mimeType) {
        this.mimeType = mimeType;
        return this;
    }

    public DownloadTask extra(String extra) {
        this.extra = extra;
        return this;
    }

    public DownloadTask backUpUrls(List<String> urls) {
        // The caller's list is kept as it is, not copied, so later changes to that list are seen
        // by the task.
        this.backUpUrls = urls == null ? new ArrayList<>() : urls;
        return this;
    }

    public DownloadTask headers(List<HttpHeader> headers) {
        this.headers = headers == null ? new ArrayList<>() : headers;
        return this;
    }

    /**
     * No range check; a value never set stays 0.
     */
    public DownloadTask retryCount(int count) {
        this.retryCount = count;
        return this;
    }

    public DownloadTask backUpUrlRetryCount(int count) {
        this.backUpUrlRetryCount = count;
        return this;
    }

    public DownloadTask needHttpsToHttpRetry(boolean retry) {
        this.needHttpsToHttpRetry = retry;
        return this;
    }

    public DownloadTask addListenerToSameTask(boolean add) {
        this.addListenerToSameTask = add;
        return this;
    }

    public DownloadTask onlyWifi(boolean onlyWifi) {
        this.onlyWifi = onlyWifi;
        return this;
    }

    public DownloadTask isOpenLimitSpeed(boolean limit) {
        this.openLimitSpeed = limit;
        return this;
    }

    public DownloadTask enqueueType(EnqueueType type) {
        // Keeps the field non-null, so getEnqueueType never returns null after this setter.
        this.enqueueType = type == null ? EnqueueType.ENQUEUE_NONE : type;
        return this;
    }

    public DownloadTask interceptor(DownloadInterceptor interceptor) {
        this.interceptor = interceptor;
        return this;
    }

    public DownloadTask mainThreadListener(IDownloadListener listener) {
        this.mainThreadListener = listener;
        return this;
    }

    public DownloadTask subThreadListener(IDownloadListener listener) {
        this.subThreadListener = listener;
        return this;
    }

    public int download() {
        // Looks up the Downloader for the stored context on every call and passes it this task.
        // The returned number is the id the Downloader assigns to the download.
        return Downloader.getInstance(context).download(this);
    }

    public String getUrl() {
        return url;
    }

    public String getName() {
        return name;
    }

    public String getSavePath() {
        return savePath;
    }

    public String getMimeType() {
        return mimeType;
    }

    public String getExtra() {
        return extra;
    }

    public List<String> getBackUpUrls() {
        return backUpUrls;
    }

    public List<HttpHeader> getHeaders() {
        return headers;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public int getBackUpUrlRetryCount() {
        return backUpUrlRetryCount;
    }

    public boolean isNeedHttpsToHttpRetry() {
        return needHttpsToHttpRetry;
    }

    public boolean isAddListenerToSameTask() {
        return addListenerToSameTask;
    }

    public boolean isOnlyWifi() {
        return onlyWifi;
    }

    public EnqueueType getEnqueueType() {
        return enqueueType;
    }

    public DownloadInterceptor getInterceptor() {
        return interceptor;
    }

    public IDownloadListener getMainThreadListener() {
        return mainThreadListener;
    }

    public IDownloadListener getSubThreadListener() {
        return subThreadListener;
    }
}
