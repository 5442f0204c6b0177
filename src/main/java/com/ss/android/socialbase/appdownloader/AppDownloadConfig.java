/*
 * Holds the settings for one app download as a mutable bundle. The constructor fills in defaults,
 * chained setters each overwrite a field and return the same object, and getters pass the values
 * on to whatever code builds the download. Apart from addDownloadCompleteHandler, no setter checks
 * its argument, so a null or out-of-range value is passed on unchanged. Setters may be called in
 * any order, and a later call to the same setter replaces the earlier value. The only state
 * guarded by a lock is the completion-handler list, which the constructor creates and
 * addDownloadCompleteHandler fills while holding a lock on the list itself.
 */
package com.ss.android.socialbase.appdownloader;

import android.app.Activity;
import android.content.Context;

import com.ss.android.socialbase.appdownloader.interceptor.DownloadInterceptor;
import com.ss.android.socialbase.downloader.constants.EnqueueType;
import com.ss.android.socialbase.downloader.depend.IDownloadDepend;
import com.ss.android.socialbase.downloader.depend.IDownloadListener;
import com.ss.android.socialbase.downloader.depend.NotificationClickCallback;
import com.ss.android.socialbase.downloader.depend.DownloadCompleteHandler;
import com.ss.android.socialbase.downloader.depend.DiskSpaceHandler;
import com.ss.android.socialbase.downloader.depend.FileUriProvider;
import com.ss.android.socialbase.downloader.depend.MonitorDepend;
import com.ss.android.socialbase.downloader.downloader.ChunkAdjustCalculator;
import com.ss.android.socialbase.downloader.downloader.SegmentIndexResolver;
import com.ss.android.socialbase.downloader.downloader.RetryDelayTimeCalculator;
import com.ss.android.socialbase.downloader.model.HttpHeader;
import com.ss.android.socialbase.downloader.notification.NotificationItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Declared final, so the defaults and setters here are the whole behaviour and no subclass can
 * change them.
 */
public final class AppDownloadConfig {
    private Activity activity;
    private NotificationItem notificationHelper;
    private IDownloadListener downloadListener;
    private IDownloadListener secondaryDownloadListener;
    private String url;
    private String name;
    private String savePath;
    private String extra;
    private String mimeType;
    private String packageName;
    private String extraTag;
    private String md5;
    private boolean autoResumed;
    private boolean showNotificationForAutoResumed;
    private int threadPriority;
    private long expectFileLength;
    private String monitorScene;
    private SegmentIndexResolver chunkStrategy;
    private int retryCount;
    private long throttleNetSpeed;
    private boolean force;
    private boolean showNotification;
    private boolean showNotificationOnDownload;
    private boolean autoInstallWithoutNotification;
    private boolean enableAutoInstall;
    private boolean headConnectionAvailable;
    /**
     * Null until setHeaders is called. The caller's list object is kept rather than copied, so
     * later edits to that list show through getHeaders.
     */
    private List<HttpHeader> headers;
    /**
     * Null unless setBackUpUrls is called, and stored by reference just like headers.
     */
    private List<String> backUpUrls;
    private boolean needHttpsToHttpRetry;
    private int backUpUrlRetryCount;
    private boolean needReuseFirstConnection;
    private boolean needIndependentProcess;
    private boolean needChunkDowngradeRetry;
    private boolean needRetryDelay;
    private boolean needDefaultHttpServiceBackUp;
    private String retryDelayTimeArray;
    private RetryDelayTimeCalculator retryDelayTimeCalculator;
    private int minProgressTimeMsInterval;
    private int maxProgressCount;
    private boolean needReuseChunkRunnable;
    private EnqueueType enqueueType;
    private MonitorDepend monitorDepend;
    private IDownloadDepend depend;
    private NotificationClickCallback notificationClickCallback;
    private DownloadInterceptor interceptor;
    private FileUriProvider fileUriProvider;
    /**
     * Created once in the constructor and never replaced, so getDownloadCompleteHandlers never
     * returns null. The list object also serves as the lock in addDownloadCompleteHandler.
     */
    private List<DownloadCompleteHandler> downloadCompleteHandlers;

    private boolean skipSpaceCheck;

    private int executorGroupId;
    private boolean needSDKMonitor;
    private int[] extraMonitorStatus;

    private DiskSpaceHandler diskSpaceHandler;
    private ChunkAdjustCalculator chunkAdjustCalculator;

    /**
     * Holds the application context taken in the constructor, not the object the caller passed in.
     */
    private Context context;
    private JSONObject extraJson;
    private String iconUrl;
    private boolean distinctDirectory;

    public Activity getActivity() {
        return this.activity;
    }

    public Context getContext() {
        return this.context;
    }

    public String getUrl() {
        return this.url;
    }

    public String getName() {
        return this.name;
    }

    public String getSavePath() {
        return this.savePath;
    }

    /**
     * Returns null when setHeaders was never called, since the constructor leaves this field
     * unset.
     */
    public List<HttpHeader> getHeaders() {
        return this.headers;
    }

    public boolean isShowNotification() {
        return this.showNotification;
    }

    public boolean isAutoInstallWithoutNotification() {
        return this.autoInstallWithoutNotification;
    }

    public boolean isShowNotificationOnDownload() {
        return this.showNotificationOnDownload;
    }

    public boolean isEnableAutoInstall() {
        return this.enableAutoInstall;
    }

    public IDownloadListener getDownloadListener() {
        return this.downloadListener;
    }

    public IDownloadListener getSecondaryDownloadListener() {
        return this.secondaryDownloadListener;
    }

    public String getExtra() {
        return this.extra;
    }

    public String getMimeType() {
        return this.mimeType;
    }

    public boolean isNeedHttpsToHttpRetry() {
        return this.needHttpsToHttpRetry;
    }

    public NotificationItem getNotificationHelper() {
        return this.notificationHelper;
    }

    public SegmentIndexResolver getChunkStrategy() {
        return this.chunkStrategy;
    }

    public ChunkAdjustCalculator getChunkAdjustCalculator() {
        return this.chunkAdjustCalculator;
    }

    public boolean isAutoResumed() {
        return this.autoResumed;
    }

    public boolean isShowNotificationForAutoResumed() {
        return this.showNotificationForAutoResumed;
    }

    public int getThreadPriority() {
        return this.threadPriority;
    }

    public String getPackageName() {
        return this.packageName;
    }

    public String getMd5() {
        return this.md5;
    }

    public long getExpectFileLength() {
        return this.expectFileLength;
    }

    /**
     * Returns 5 unless setRetryCount replaced the constructor's default.
     */
    public int getRetryCount() {
        return this.retryCount;
    }

    public int getBackUpUrlRetryCount() {
        return this.backUpUrlRetryCount;
    }

    public boolean isNeedRetryDelay() {
        return this.needRetryDelay;
    }

    public String getRetryDelayTimeArray() {
        return this.retryDelayTimeArray;
    }

    public boolean isNeedDefaultHttpServiceBackUp() {
        return this.needDefaultHttpServiceBackUp;
    }

    public boolean isNeedReuseFirstConnection() {
        return this.needReuseFirstConnection;
    }

    public RetryDelayTimeCalculator getRetryDelayTimeCalculator() {
        return this.retryDelayTimeCalculator;
    }

    public int getMinProgressTimeMsInterval() {
        return this.minProgressTimeMsInterval;
    }

    public int getMaxProgressCount() {
        return this.maxProgressCount;
    }

    public boolean isNeedReuseChunkRunnable() {
        return this.needReuseChunkRunnable;
    }

    public boolean isNeedIndependentProcess() {
        return this.needIndependentProcess;
    }

    public boolean isHeadConnectionAvailable() {
        return this.headConnectionAvailable;
    }

    public boolean isNeedChunkDowngradeRetry() {
        return this.needChunkDowngradeRetry;
    }

    public EnqueueType getEnqueueType() {
        return this.enqueueType;
    }

    public boolean isForce() {
        return this.force;
    }

    public String getExtraTag() {
        return this.extraTag;
    }

    public MonitorDepend getMonitorDepend() {
        return this.monitorDepend;
    }

    public IDownloadDepend getDepend() {
        return this.depend;
    }

    public DownloadInterceptor getInterceptor() {
        return this.interceptor;
    }

    public FileUriProvider getFileUriProvider() {
        return this.fileUriProvider;
    }

    public NotificationClickCallback getNotificationClickCallback() {
        return this.notificationClickCallback;
    }

    /**
     * Returns the live list, not a copy, and does not take the lock that
     * addDownloadCompleteHandler holds. Code iterating it while another thread may add needs to
     * synchronize on this same list object.
     */
    public List<DownloadCompleteHandler> getDownloadCompleteHandlers() {
        return this.downloadCompleteHandlers;
    }

    public boolean isSkipSpaceCheck() {
        return this.skipSpaceCheck;
    }

    /**
     * Returns executorGroupId, which stays 0 unless setExecutorGroupId was called.
     */
    public int getExecutorGroup() {
        return this.executorGroupId;
    }

    public long getThrottleNetSpeed() {
        return this.throttleNetSpeed;
    }

    public boolean isNeedSDKMonitor() {
        return this.needSDKMonitor;
    }

    public String getMonitorScene() {
        return this.monitorScene;
    }

    /**
     * Returns the stored array itself, so writing into it changes this config's value too.
     */
    public int[] getExtraMonitorStatus() {
        return this.extraMonitorStatus;
    }

    public boolean isDistinctDirectory() {
        return this.distinctDirectory;
    }

    /**
     * Sets only the defaults that differ from Java's zero values. Every other field starts as
     * false, 0 or null until its setter runs.
     */
    public AppDownloadConfig(Context context, String url) {
        // Keeping the application context means the config does not hold on to an Activity passed
        // as the context. A null context throws NullPointerException here.
        this.context = context.getApplicationContext();
        this.url = url;
        this.showNotification = true;
        this.showNotificationOnDownload = true;
        // The APK MIME type is the default, and setMimeType replaces it with whatever string it
        // gets, including null.
        this.mimeType = "application/vnd.android.package-archive";
        // Five retries by default. setRetryCount stores any int, including 0 or a negative number,
        // without a check.
        this.retryCount = 5;
        this.needDefaultHttpServiceBackUp = true;
        // Stays ENQUEUE_NONE until setEnqueueType is called. Passing null to that setter stores
        // null.
        this.enqueueType = EnqueueType.ENQUEUE_NONE;
        // 150 by default. setMinProgressTimeMsInterval stores any value it is given.
        this.minProgressTimeMsInterval = 150;
        this.headConnectionAvailable = true;
        // Created here so that addDownloadCompleteHandler always has a list to add to and to lock
        // on.
        this.downloadCompleteHandlers = new ArrayList<>();
        this.needSDKMonitor = true;
    }

    /**
     * Like every setter below, this stores the value and returns this, so calls chain. For
     * example, new AppDownloadConfig(ctx, url).setName("a.apk").setRetryCount(3) leaves name
     * "a.apk" and retryCount 3 on one object.
     */
    public AppDownloadConfig setName(String name) {
        this.name = name;
        return this;
    }

    public AppDownloadConfig setExtraTag(String extraTag) {
        this.extraTag = extraTag;
        return this;
    }

    public AppDownloadConfig setSavePath(String savePath) {
        this.savePath = savePath;
        return this;
    }

    /**
     * Keeps the given list by reference. Null clears the headers back to the unset state.
     */
    public AppDownloadConfig setHeaders(List<HttpHeader> headers) {
        this.headers = headers;
        return this;
    }

    /**
     * Overrides the true that the constructor sets.
     */
    public AppDownloadConfig setShowNotification(boolean showNotification) {
        this.showNotification = showNotification;
        return this;
    }

    public AppDownloadConfig setAutoInstallWithoutNotification(boolean autoInstallWithoutNotification) {
        this.autoInstallWithoutNotification = autoInstallWithoutNotification;
        return this;
    }

    public AppDownloadConfig setEnableAutoInstall(boolean enableAutoInstall) {
        this.enableAutoInstall = enableAutoInstall;
        return this;
    }

    public AppDownloadConfig setDownloadListener(IDownloadListener downloadListener) {
        this.downloadListener = downloadListener;
        return this;
    }

    public AppDownloadConfig setExtra(String extra) {
        this.extra = extra;
        return this;
    }

    public AppDownloadConfig setMimeType(String mimeType) {
        this.mimeType = mimeType;
        return this;
    }

    public AppDownloadConfig setNeedHttpsToHttpRetry(boolean needHttpsToHttpRetry) {
        this.needHttpsToHttpRetry = needHttpsToHttpRetry;
        return this;
    }

    public AppDownloadConfig setAutoResumed(boolean autoResumed) {
        this.autoResumed = autoResumed;
        return this;
    }

    public AppDownloadConfig setShowNotificationForAutoResumed(boolean showNotificationForAutoResumed) {
        this.showNotificationForAutoResumed = showNotificationForAutoResumed;
        return this;
    }

    public AppDownloadConfig setPackageName(String packageName) {
        this.packageName = packageName;
        return this;
    }

    public AppDownloadConfig setMd5(String md5) {
        this.md5 = md5;
        return this;
    }

    public AppDownloadConfig setExpectFileLength(long expectFileLength) {
        this.expectFileLength = expectFileLength;
        return this;
    }

    public AppDownloadConfig setRetryCount(int retryCount) {
        this.retryCount = retryCount;
        return this;
    }

    public AppDownloadConfig setBackUpUrlRetryCount(int backUpUrlRetryCount) {
        this.backUpUrlRetryCount = backUpUrlRetryCount;
        return this;
    }

    public AppDownloadConfig setNeedRetryDelay(boolean needRetryDelay) {
        this.needRetryDelay = needRetryDelay;
        return this;
    }

    /**
     * Stores the string as given. Nothing in this class parses or checks it.
     */
    public AppDownloadConfig setRetryDelayTimeArray(String retryDelayTimeArray) {
        this.retryDelayTimeArray = retryDelayTimeArray;
        return this;
    }

    public AppDownloadConfig setNeedDefaultHttpServiceBackUp(boolean needDefaultHttpServiceBackUp) {
        this.needDefaultHttpServiceBackUp = needDefaultHttpServiceBackUp;
        return this;
    }

    public AppDownloadConfig setNeedReuseFirstConnection(boolean needReuseFirstConnection) {
        this.needReuseFirstConnection = needReuseFirstConnection;
        return this;
    }

    public AppDownloadConfig setNeedIndependentProcess(boolean needIndependentProcess) {
        this.needIndependentProcess = needIndependentProcess;
        return this;
    }

    public AppDownloadConfig setMinProgressTimeMsInterval(int minProgressTimeMsInterval) {
        this.minProgressTimeMsInterval = minProgressTimeMsInterval;
        return this;
    }

    public AppDownloadConfig setMaxProgressCount(int maxProgressCount) {
        this.maxProgressCount = maxProgressCount;
        return this;
    }

    public AppDownloadConfig setHeadConnectionAvailable(boolean headConnectionAvailable) {
        this.headConnectionAvailable = headConnectionAvailable;
        return this;
    }

    public AppDownloadConfig setEnqueueType(EnqueueType enqueueType) {
        this.enqueueType = enqueueType;
        return this;
    }

    public AppDownloadConfig setForce(boolean force) {
        this.force = force;
        return this;
    }

    public AppDownloadConfig setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
        return this;
    }

    public String getIconUrl() {
        return this.iconUrl;
    }

    public AppDownloadConfig setExecutorGroupId(int executorGroupId) {
        this.executorGroupId = executorGroupId;
        return this;
    }

    public List<String> getBackUpUrls() {
        return this.backUpUrls;
    }

    /**
     * Keeps the caller's list object, so later changes to it are seen through getBackUpUrls.
     */
    public AppDownloadConfig setBackUpUrls(List<String> backUpUrls) {
        this.backUpUrls = backUpUrls;
        return this;
    }

    public DiskSpaceHandler getDiskSpaceHandler() {
        return this.diskSpaceHandler;
    }

    public JSONObject getExtraJson() {
        return this.extraJson;
    }

    /**
     * Keeps the given JSONObject itself, so later puts on it are visible through getExtraJson.
     */
    public AppDownloadConfig setExtraJson(JSONObject extraJson) {
        this.extraJson = extraJson;
        return this;
    }

    /**
     * Adds a handler only once. A null argument and a handler already present by equals are both
     * ignored, and the call still returns this. Adding the same handler twice leaves one entry.
     */
    public AppDownloadConfig addDownloadCompleteHandler(DownloadCompleteHandler downloadCompleteHandler) {
        // Holding the list's lock makes the contains check and the add a single step, so two
        // threads adding the same handler cannot both pass the check.
        synchronized (this.downloadCompleteHandlers) {
            if (downloadCompleteHandler != null) {
                if (!this.downloadCompleteHandlers.contains(downloadCompleteHandler)) {
                    this.downloadCompleteHandlers.add(downloadCompleteHandler);
                }
            }
        }
        return this;
    }
}
