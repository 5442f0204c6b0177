/*
 * Bundles the Android context with the connection factories, cache, name helpers, eight executor
 * services, completion handler list and numeric and boolean settings that a Downloader needs, and
 * exposes each one through a plain getter. createDownloader passes this object itself to the
 * Downloader constructor, so the downloader reaches its collaborators through these getters rather
 * than through copies of its own. The getters do no work, so each read returns whatever the field
 * holds at that moment.
 */
package com.ss.android.socialbase.downloader.downloader;

import android.content.Context;

import com.ss.android.socialbase.downloader.depend.DownloadCompleteHandler;
import com.ss.android.socialbase.downloader.depend.DownloadInterceptor;
import com.ss.android.socialbase.downloader.depend.NotificationClickCallback;
import com.ss.android.socialbase.downloader.monitor.DownloadMonitor;
import com.ss.android.socialbase.downloader.network.ConnectionFactory;
import com.ss.android.socialbase.downloader.network.ConnectionFactory2;
import com.ss.android.socialbase.downloader.network.HttpService;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;

public final class DownloadComponents {
    /**
     * Set once by the constructor and final; the other fields are private and nothing in this
     * class assigns them again, so they keep the values given at their declarations.
     */
    private final Context context;
    private ConnectionFactory networkHelper;
    private ConnectionFactory2 connectionFactory;
    private DownloadInfoCache downloadInfoCache;
    private PendingNameProvider pendingNameProvider;
    private ResourceNameMatcher resourceNameMatcher;
    private HttpService httpService;
    private ExecutorService fileExecutor;
    private ExecutorService networkExecutor;
    private ExecutorService callbackExecutor;
    private ExecutorService scheduleExecutor;
    private ExecutorService retryExecutor;
    private ExecutorService segmentExecutor;
    private ExecutorService cacheExecutor;
    private ExecutorService backgroundExecutor;
    /**
     * Like retryCount, this starts at the int default of zero.
     */
    private int chunkCount;
    /**
     * One of three fields given a non-default starting value, with downloadCompleteHandlers and
     * adjustThreshold; object fields start as null and the other flag, resumeEnabled, starts as
     * false.
     */
    private boolean autoRetryEnabled = true;
    /**
     * Created empty along with the object and never replaced, so getDownloadCompleteHandlers never
     * returns null.
     */
    private List<DownloadCompleteHandler> downloadCompleteHandlers = new ArrayList<>();
    private int retryCount;
    private SegmentIndexResolver chunkIndexResolver;
    private ChunkAdjustCalculator chunkAdjustCalculator;
    private TaskScheduler taskScheduler;
    private boolean resumeEnabled;
    /**
     * Starts at a fixed nonzero int rather than zero, and getAdjustThreshold returns it unchanged.
     */
    private int adjustThreshold = 1056964607;
    private NotificationClickCallback notificationClickCallback;
    private DownloadInterceptor downloadInterceptor;
    private DownloadMonitor downloadMonitor;

    public DownloadComponents(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public DownloadInfoCache getDownloadInfoCache() {
        return downloadInfoCache;
    }

    public ResourceNameMatcher getResourceNameMatcher() {
        return resourceNameMatcher;
    }

    public ConnectionFactory2 getConnectionFactory() {
        return connectionFactory;
    }

    public ConnectionFactory getNetworkHelper() {
        return networkHelper;
    }

    public PendingNameProvider getPendingNameProvider() {
        return pendingNameProvider;
    }

    public ExecutorService getFileExecutor() {
        return fileExecutor;
    }

    public ExecutorService getNetworkExecutor() {
        return networkExecutor;
    }

    public ExecutorService getCallbackExecutor() {
        return callbackExecutor;
    }

    public ExecutorService getScheduleExecutor() {
        return scheduleExecutor;
    }

    public ExecutorService getRetryExecutor() {
        return retryExecutor;
    }

    public ExecutorService getSegmentExecutor() {
        return segmentExecutor;
    }

    public ExecutorService getCacheExecutor() {
        return cacheExecutor;
    }

    public ExecutorService getBackgroundExecutor() {
        return backgroundExecutor;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller that adds or removes handlers
     * changes the list that every later caller sees.
     */
    public List<DownloadCompleteHandler> getDownloadCompleteHandlers() {
        return downloadCompleteHandlers;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public SegmentIndexResolver getChunkIndexResolver() {
        return chunkIndexResolver;
    }

    public ChunkAdjustCalculator getChunkAdjustCalculator() {
        return chunkAdjustCalculator;
    }

    public int getChunkCount() {
        return chunkCount;
    }

    public boolean isResumeEnabled() {
        return resumeEnabled;
    }

    public TaskScheduler getTaskScheduler() {
        return taskScheduler;
    }

    public int getAdjustThreshold() {
        return adjustThreshold;
    }

    public boolean isAutoRetryEnabled() {
        return autoRetryEnabled;
    }

    public NotificationClickCallback getNotificationClickCallback() {
        return notificationClickCallback;
    }

    public DownloadInterceptor getDownloadInterceptor() {
        return downloadInterceptor;
    }

    public DownloadMonitor getDownloadMonitor() {
        return downloadMonitor;
    }

    public HttpService getHttpService() {
        return httpService;
    }

    /**
     * Each call builds a new Downloader around this same instance, so several downloaders made
     * from one DownloadComponents share its executors, cache and settings.
     */
    public Downloader createDownloader() {
        return new Downloader(this);
    }
}
