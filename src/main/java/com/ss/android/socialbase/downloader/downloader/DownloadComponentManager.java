/*
 * Keeps the downloader's process-wide components in static fields and hands them out, creating a
 * built-in default when the caller supplied none. initComponents runs once: it copies a
 * DownloadComponents config into the fields through applyConfig, fills the remaining gaps with
 * defaults, and registers a connectivity receiver. It may also start the separate download-process
 * service. Getters build their objects lazily with double-checked locking on the class. HTTP GET
 * and HEAD calls map a net-lib strategy code to an ordered list of service indexes and try each
 * index until one returns a connection. Worker pools are fixed-size and sized from the CPU count,
 * and several getters fall back to another pool.
 */
package com.ss.android.socialbase.downloader.downloader;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.text.TextUtils;

import com.ss.android.socialbase.downloader.app.status.AppStatusManager;
import com.ss.android.socialbase.downloader.constants.DownloadCacheSyncStatus;
import com.ss.android.socialbase.downloader.constants.DownloadConstants;
import com.ss.android.socialbase.downloader.depend.CacheSyncListener;
import com.ss.android.socialbase.downloader.depend.DownloadCompleteHandler;
import com.ss.android.socialbase.downloader.depend.DownloadInterceptor;
import com.ss.android.socialbase.downloader.depend.NotificationClickCallback;
import com.ss.android.socialbase.downloader.depend.DownloadNotificationListener;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.impls.AlternateTaskDownloadScheduler;
import com.ss.android.socialbase.downloader.impls.DefaultChunkAdjustCalculator;
import com.ss.android.socialbase.downloader.impls.DefaultDownloadCache;
import com.ss.android.socialbase.downloader.impls.DefaultDownloadDataStore;
import com.ss.android.socialbase.downloader.impls.DefaultHttpHeadService;
import com.ss.android.socialbase.downloader.impls.DefaultHttpService;
import com.ss.android.socialbase.downloader.impls.DefaultResourceNameMatcher;
import com.ss.android.socialbase.downloader.impls.DefaultRetryDelayCalculator;
import com.ss.android.socialbase.downloader.impls.DefaultSegmentIndexResolver;
import com.ss.android.socialbase.downloader.impls.DefaultTaskDownloadScheduler;
import com.ss.android.socialbase.downloader.impls.DownloadDataStore;
import com.ss.android.socialbase.downloader.impls.DownloadHandleService;
import com.ss.android.socialbase.downloader.impls.DownloadProcessHandler;
import com.ss.android.socialbase.downloader.impls.TTNetDownloadHttpService;
import com.ss.android.socialbase.downloader.logger.Logger;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.model.DownloadTask;
import com.ss.android.socialbase.downloader.model.HttpHeader;
import com.ss.android.socialbase.downloader.monitor.DownloadEventCallback;
import com.ss.android.socialbase.downloader.monitor.DownloadMonitor;
import com.ss.android.socialbase.downloader.monitor.DownloadMonitorHelper;
import com.ss.android.socialbase.downloader.network.ConnectionFactory;
import com.ss.android.socialbase.downloader.network.ConnectionFactory2;
import com.ss.android.socialbase.downloader.network.HeadHttpConnection;
import com.ss.android.socialbase.downloader.network.HttpConnection;
import com.ss.android.socialbase.downloader.network.HttpService;
import com.ss.android.socialbase.downloader.setting.DownloadSetting;
import com.ss.android.socialbase.downloader.thread.DefaultThreadFactory;
import com.ss.android.socialbase.downloader.utils.DownloadUtils;
import com.ss.android.ugc.bytex.pthread.base.proxy.PThreadPoolExecutor;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import okhttp3.Dispatcher;
import okhttp3.Dns;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;

import org.json.JSONObject;

public class DownloadComponentManager {

    /**
     * Set once, from the first non-null context given to setAppContext, and always stored as the
     * application context.
     */
    private static volatile Context appContext;
    private static volatile DownloadInfoCache downloadCache;
    private static volatile TaskDownloadScheduler downloadScheduler;
    private static volatile TaskDownloadScheduler downloadTaskListener;
    private static volatile ResourceNameMatcher downloadIdGenerator;
    private static volatile DownloadDataStore downloadDataStore;
    private static volatile SegmentIndexResolver downloadNotifier;
    /**
     * Caller-supplied GET and HEAD factories, used only for service index 1; index 0 always goes
     * to the lazily built defaults below.
     */
    private static volatile ConnectionFactory2 httpService;
    private static volatile ConnectionFactory httpHeadService;
    private static volatile ConnectionFactory2 defaultHttpService;
    private static volatile ConnectionFactory defaultHttpHeadService;
    private static volatile PendingNameProvider componentConfig;
    private static volatile DownloadInterceptor downloadSettings;
    private static volatile ExecutorService cpuExecutor;
    private static volatile ExecutorService asyncExecutor;
    private static volatile ExecutorService mixExecutor;
    private static volatile ExecutorService mixCallbackExecutor;
    private static volatile ExecutorService mixSecondaryExecutor;
    private static volatile ExecutorService dbExecutor;
    private static volatile ExecutorService chunkExecutor;
    private static volatile ExecutorService networkExecutor;
    private static volatile ChunkAdjustCalculator chunkAdjustCalculator;
    private static volatile RetryDelayCalculator retryDelayTimeCalculator;
    /**
     * Filled from the config's retry count by setMaxDownloadThreads, then clamped by
     * initComponents to the range 1 to cpuFixedThreads.
     */
    private static int maxDownloadThreads;
    private static volatile DownloadReceiver downloadReceiver;
    private static volatile TaskScheduler downloadMonitor;
    /**
     * Recomputed on every setHttpService call, so it is true exactly when httpService is non-null.
     */
    private static boolean httpServiceInited;
    public static volatile DownloadMonitor downloadEventListener;
    public static volatile HttpService dnsResolver;
    public static volatile NotificationClickCallback notificationClickCallback;
    /**
     * The getter hands out this same list, so anyone iterating or changing it must lock on the
     * list itself.
     */
    public static volatile List<DownloadNotificationListener> notificationListeners = new ArrayList<>();
    /**
     * Once true it is only turned back off when setDownloadInMultiProcess fails to start the
     * service.
     */
    private static volatile boolean downloadInMultiProcess = false;
    private static volatile OkHttpClient okHttpClient = null;
    private static volatile HttpService systemDnsResolver;
    /**
     * Filled at most once by addDownloadCompleteHandlers, and only while it is still empty.
     */
    public static final List<DownloadCompleteHandler> downloadCompleteHandlers = new ArrayList<>();
    /**
     * Guards against registering or unregistering the connectivity receiver twice.
     */
    private static boolean receiverRegistered = false;
    public static int maxRetryCount;

    /**
     * Pool sizes taken from the CPU count. On a 4-core device cpuFixedThreads is 5, chunkThreads
     * is 9, and the mix and db pools are 5 each.
     */
    private static final int cpuFixedThreads = Runtime.getRuntime().availableProcessors() + 1;
    private static final int chunkThreads = Runtime.getRuntime().availableProcessors() * 2 + 1;
    private static final int mixThreads = cpuFixedThreads;
    private static final int dbThreads = mixThreads;
    /**
     * Stays 8192 unless a config supplies a chunk count above 1024.
     */
    private static int bufferSize = 8192;
    static DownloadComponentListener componentListener;
    final static List<CacheSyncListener> cacheSyncListeners = new ArrayList<>();
    public final static List<Object> taskEventListeners = new ArrayList<>();
    /**
     * Overwritten by every applyConfig call that has a non-null config, not only when the config
     * sets it.
     */
    public static boolean autoDownloadEnabled = true;
    /**
     * Used only as the fallback value when isNotAutoBootService reads the global setting.
     */
    private static boolean notAutoBootService = false;

    private DownloadComponentManager() {
    }


    /**
     * Set only at the very end of initComponents. If an exception escapes before that, a later
     * call runs the whole setup again.
     */
    static volatile boolean hasInit = false;
    /**
     * Runs once. Later calls only log and return, and they apply nothing, so reinitComponents is
     * the way to change config afterwards. lastInMultiProcess is read before applyConfig so the
     * code can tell whether this config is the one that switched multi-process mode on.
     */
    static synchronized void initComponents(DownloadComponents components) {
        if (hasInit) {
            Logger.e("DownloadComponentManager", "component has init");
            return;
        }
        boolean lastInMultiProcess = downloadInMultiProcess;
        applyConfig(components);
        // Defaults are filled only after applyConfig, so any component the caller supplied is kept
        // and only gaps are filled.
        if (downloadCache == null) {
            downloadCache = new DefaultDownloadCache();
        }
        if (downloadScheduler == null) {
            downloadScheduler = new DefaultTaskDownloadScheduler();
        }
        if (downloadTaskListener == null) {
            downloadTaskListener = new AlternateTaskDownloadScheduler();
        }
        if (downloadIdGenerator == null) {
            downloadIdGenerator = new DefaultResourceNameMatcher();
        }
        if (downloadDataStore == null) {
            downloadDataStore = new DefaultDownloadDataStore();
        }
        if (downloadNotifier == null) {
            downloadNotifier = new DefaultSegmentIndexResolver();
        }
        if (chunkAdjustCalculator == null) {
            chunkAdjustCalculator = new DefaultChunkAdjustCalculator();
        }
        if (retryDelayTimeCalculator == null) {
            retryDelayTimeCalculator = new DefaultRetryDelayCalculator();
        }
        // Example with 8 cores, where cpuFixedThreads is 9: a configured 12 becomes 9, and 0 or a
        // value that was never set also becomes 9, while 4 is kept.
        if (maxDownloadThreads <= 0 || maxDownloadThreads > cpuFixedThreads) {
            maxDownloadThreads = cpuFixedThreads;
        }

        if (downloadReceiver == null) {
            downloadReceiver = new DownloadReceiver();
        }

        // A failed registration is printed and does not stop initialization. The flag stays false,
        // so unregisterConnectivityReceiver will not try to unregister.
        if (!receiverRegistered) {
            try {
                IntentFilter filter = new IntentFilter();
                filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
                ReceiverRegistrar.com_bytedance_sysoptimizer_ReceiverRegisterLancet_registerReceiver(appContext, downloadReceiver, filter);
                receiverRegistered = true;
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        // The download-process service is started only on the call that turned multi-process mode
        // on, and only from a process that is not itself the download process. Otherwise the
        // process name is resolved instead.
        if (downloadInMultiProcess && !lastInMultiProcess && !DownloadUtils.isDownloadProcess()) {
            DownloadProcessHandler.get(true).startService();
        } else {
            // Resolve the current process name once, off the main thread when possible
            if (DownloadUtils.isMainThread()) {
                // On the main thread the lookup goes to the async executor, which falls back to
                // the CPU pool, so the main thread does not wait on it.
                ExecutorService executor = getAsyncExecutor();
                if (executor != null) {
                    executor.execute(new Runnable() {
                        @Override
                        public void run() {
                            Context context = getAppContext();
                            if (context != null) {

                                DownloadUtils.getCurProcessName(context);
                            }
                        }
                    });
                }
            } else {
                Context context = getAppContext();
                if (context != null) {
                    DownloadUtils.getCurProcessName(context);
                }
            }
        }
        hasInit = true;
    }

    /**
     * Applies config only. It does not fill defaults, clamp maxDownloadThreads, register the
     * receiver or start the multi-process service.
     */
    static synchronized void reinitComponents(DownloadComponents components) {
        applyConfig(components);
    }

    /**
     * Each value overrides the current field only when it is non-null, non-zero or non-empty;
     * missing values keep what was set before. The getters feed fields under other names, for
     * example getRetryCount sets maxDownloadThreads, getAdjustThreshold sets maxRetryCount,
     * getChunkCount sets bufferSize, and getFileExecutor sets cpuExecutor. Follow the calls, not
     * the names.
     */
    private static void applyConfig(DownloadComponents components) {
        if (components != null) {

            if (components.getContext() != null) {
                // setAppContext ignores this when a context is already stored, so a reinit cannot
                // swap the context.
                setAppContext(components.getContext());
            }
            if (components.getDownloadInfoCache() != null) {
                setDownloadCache(components.getDownloadInfoCache());
            }
            if (components.getResourceNameMatcher() != null) {
                setDownloadIdGenerator(components.getResourceNameMatcher());
            }

            if (components.getChunkIndexResolver() != null) {
                setDownloadNotifier(components.getChunkIndexResolver());
            }

            if (components.getNotificationClickCallback() != null) {
                setNotificationClickCallback(components.getNotificationClickCallback());
            }

            // setMaxDownloadThreads also ignores negative values, so only positive counts get
            // through.
            if (components.getRetryCount() != 0) {
                setMaxDownloadThreads(components.getRetryCount());
            }

            if (components.getConnectionFactory() != null) {
                setHttpService(components.getConnectionFactory());
            }
            if (components.getNetworkHelper() != null) {
                setHttpHeadService(components.getNetworkHelper());
            }

            if (components.getPendingNameProvider() != null) {
                setComponentConfig(components.getPendingNameProvider());
            }
            if (components.getFileExecutor() != null) {
                setCpuExecutor(components.getFileExecutor());
            }
            if (components.getNetworkExecutor() != null) {
                setAsyncExecutor(components.getNetworkExecutor());
            }
            if (components.getCallbackExecutor() != null) {
                setMixExecutor(components.getCallbackExecutor());
            }
            if (components.getScheduleExecutor() != null) {
                setMixCallbackExecutor(components.getScheduleExecutor());
            }
            if (components.getRetryExecutor() != null) {
                setMixSecondaryExecutor(components.getRetryExecutor());
            }
            if (components.getSegmentExecutor() != null) {
                setDbExecutor(components.getSegmentExecutor());
            }
            if (components.getCacheExecutor() != null) {
                setChunkExecutor(components.getCacheExecutor());
            }
            if (components.getBackgroundExecutor() != null) {
                setNetworkExecutor(components.getBackgroundExecutor());
            }
            // Handlers are appended only if the static list is still empty; later batches are
            // dropped.
            if (!components.getDownloadCompleteHandlers().isEmpty()) {
                addDownloadCompleteHandlers(components.getDownloadCompleteHandlers());
            }
            if (components.getTaskScheduler() != null) {
                downloadMonitor = components.getTaskScheduler();
            }
            // The value must exceed 1024 to replace the buffer size. For example 1024 is ignored
            // and 4096 becomes the new bufferSize.
            if (components.getChunkCount() > 1024) {
                bufferSize = components.getChunkCount();
            }
            if (components.getChunkAdjustCalculator() != null) {
                setChunkAdjustCalculator(components.getChunkAdjustCalculator());
            }
            // This can only switch multi-process mode on. A config with the flag false leaves an
            // earlier true in place.
            if (components.isResumeEnabled()) {
                downloadInMultiProcess = true;
            }
            if (components.getAdjustThreshold() != 0) {
                maxRetryCount = components.getAdjustThreshold();
            }
            if (components.getDownloadInterceptor() != null) {
                setDownloadSettings(components.getDownloadInterceptor());
            }
            if (components.getHttpService() != null) {
                dnsResolver = components.getHttpService();
            }
            // When the global setting net_lib_strategy is 5, one new service object replaces both
            // the GET and HEAD factories. Because this runs after the configured factories are
            // set, it wins over them.
            if (isNetLibStrategy5()) {
                TTNetDownloadHttpService ttNetDownloadHttpService = new TTNetDownloadHttpService();
                setHttpService(ttNetDownloadHttpService);
                setHttpHeadService(ttNetDownloadHttpService);
            }
            // Unconditional, so every config passed in decides this flag.
            autoDownloadEnabled = components.isAutoRetryEnabled();
            if (components.getDownloadMonitor() != null) {
                setDownloadEventListener(components.getDownloadMonitor());
            }
        }
    }

    /**
     * Unregisters only when something was registered and a context exists. Errors are printed, and
     * the flag is cleared only when the unregister succeeds.
     */
    static synchronized void unregisterConnectivityReceiver() {
        try {
            if (receiverRegistered && downloadReceiver != null && appContext != null) {
                appContext.unregisterReceiver(downloadReceiver);
                receiverRegistered = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the flag before starting anything. It first sends the MULTI_PROCESS_NOTIFY intent to
     * DownloadHandleService, then starts the download-process service unless this already is that
     * process. Any failure, including a missing context, reverts the flag so a later call can try
     * again.
     */
    public static synchronized void setDownloadInMultiProcess() {
        if (downloadInMultiProcess) {
            return;
        }
        downloadInMultiProcess = true;
        try {
            Intent intent = new Intent(getAppContext(), DownloadHandleService.class);
            intent.setAction("com.ss.android.downloader.action.MULTI_PROCESS_NOTIFY");
            getAppContext().startService(intent);
            if (!DownloadUtils.isDownloadProcess()) {
                DownloadProcessHandler.get(true).startService();
            }
        } catch (Throwable e) {
            downloadInMultiProcess = false;
            e.printStackTrace();
        }
    }

    public static synchronized boolean isDownloadInMultiProcess() {
        return downloadInMultiProcess;
    }

    /**
     * The lock is released as soon as the list is returned, so callers get no protection from it
     * while they iterate.
     */
    public static List<DownloadNotificationListener> getNotificationListeners() {
        synchronized (notificationListeners) {
            return notificationListeners;
        }
    }

    public static void notifyCacheSyncStatus(DownloadCacheSyncStatus downloadCacheSyncStatus) {
        synchronized (cacheSyncListeners) {
            for (CacheSyncListener taskCompleteListener : cacheSyncListeners) {
            }
            // A successful sync empties the listener list, so listeners registered before that
            // success are dropped after it.
            if (downloadCacheSyncStatus == DownloadCacheSyncStatus.SYNC_SUCCESS) {
                cacheSyncListeners.clear();
            }
        }
    }
    public static void notifyTaskEvent(DownloadTask task, int status) {
        synchronized (taskEventListeners) {
            for (Object listener : taskEventListeners) {
            }
        }
    }

    /**
     * Shortcut with no pinned host, net type 0 and no monitoring. With legacyDownload true the
     * strategy is 0, giving the order {1, 0}; with false it is 2, giving only {1}.
     */
    public static HttpConnection executeGet(boolean legacyDownload, int chunkCount, String url, List<HttpHeader> requestHeaders) throws Exception {
        return executeGetWithHost(legacyDownload, chunkCount, url, null, requestHeaders, 0, false, null);
    }

    /**
     * Picks a strategy code from the inputs, turns it into an ordered list of service indexes, and
     * returns the first non-null connection.
     */
    public static HttpConnection executeGetWithHost(boolean legacyDownload, int chunkCount, String url, String host, List<HttpHeader> requestHeaders, int netType, boolean needMonitor, DownloadInfo downloadInfo) throws Exception {
        int preinitedNetLib = 1;
        // A pinned host is passed as a header added to the caller's own list, or to a new list
        // when that is null. It forces strategy 1, which uses only the default service at index 0.
        if (!TextUtils.isEmpty(host)) {
            if (requestHeaders == null) {
                requestHeaders = new ArrayList<>();
            }
            requestHeaders.add(new HttpHeader("ss_d_request_host_ip_114", host));
            preinitedNetLib = 1;
        } else if (!legacyDownload) {
            preinitedNetLib = 2;
        } else {
            preinitedNetLib = netType;
        }

        // The strategy override only applies when no host ip is pinned
        if (TextUtils.isEmpty(host) && isNetLibStrategy5()) {
            // Strategy 5 maps to index 1, and applyConfig has already placed the replacement
            // service there.
            preinitedNetLib = 5;
        }
        int[] netlibOrder = getNetLibOrder(preinitedNetLib);
        Exception exception = null;
        HttpConnection lastHttpConnection;
        // A null result or an exception both move on to the next index. Only the most recent
        // exception is kept. Example with order {1, 0}: if index 1 throws and index 0 returns a
        // connection, that connection is returned and the exception is dropped. If every index
        // returns null without throwing, the method returns null.
        for (int netLib : netlibOrder) {
            try {
                lastHttpConnection = doGetRequest(chunkCount, url, host, requestHeaders, netLib, needMonitor, downloadInfo);
                if (lastHttpConnection != null) {
                    return lastHttpConnection;
                }
            } catch (Exception e) {
                exception = e;
            }
        }
        if (exception != null) {
            throw exception;
        }
        return null;
    }

    /**
     * Index 1 uses the configured httpService and any other index uses the lazily built default. A
     * missing configured service raises BaseException 1022 before the timed block starts, so that
     * case is never reported to the monitor.
     */
    private static HttpConnection doGetRequest(int chunkCount, String url, String host, List<HttpHeader> requestHeaders, int netLib, boolean needMonitor, DownloadInfo downloadInfo) throws BaseException, IOException {
        ConnectionFactory2 httpServiceUsed;
        if (netLib == 1) {
            httpServiceUsed = httpService;
        } else {
            httpServiceUsed = getDefaultHttpService();
        }
        if (httpServiceUsed == null) {
            throw new BaseException(1022,
                    new IOException("httpService not exist, netLib = " + netLib));
        }
        HttpConnection connection = null;
        long startTime = 0;
        IOException exception = null;
        // The finally block reports the cost even when the request fails; the connection is then
        // null and only an IOException is passed along. startTime is taken only when monitoring,
        // and the cost is computed only in that same case.
        try {
            if (needMonitor) {
                startTime = System.currentTimeMillis();
            }
            connection = httpServiceUsed.getResponse(chunkCount, url, requestHeaders);
            return connection;
        } catch (IOException e) {
            exception = e;
            throw e;
        } finally {
            if (needMonitor) {
                long costTime = System.currentTimeMillis() - startTime;
                DownloadMonitorHelper.reportDownloadDuration(connection, url, host, costTime, "get", netLib, exception, downloadInfo);
            }
        }
    }

    /**
     * Unlike GET, the caller's netLib goes straight to getNetLibOrder, except that strategy 5 in
     * the global settings overrides it. The fallback and exception rules match executeGetWithHost.
     */
    public static HeadHttpConnection executeHead(String url, List<HttpHeader> requestHeaders, int netLib, boolean needMonitor, DownloadInfo downloadInfo) throws Exception {
        if (isNetLibStrategy5()) {
            netLib = 5;
        }
        int[] netlibOrder = getNetLibOrder(netLib);
        Exception exception = null;
        for (int preinitedNetLib : netlibOrder) {
            try {
                HeadHttpConnection head = doHeadRequest(url, requestHeaders, preinitedNetLib, needMonitor, downloadInfo);
                if (head != null) {
                    return head;
                }
            } catch (Exception e) {
                exception = e;
            }
        }
        if (exception != null) {
            throw exception;
        }
        return null;
    }

    /**
     * Same choice of service and monitoring as doGetRequest, except that no host is reported.
     */
    private static HeadHttpConnection doHeadRequest(String url, List<HttpHeader> requestHeaders, int netLib, boolean needMonitor, DownloadInfo downloadInfo) throws BaseException, IOException {
        ConnectionFactory httpHeadServiceUsed;
        if (netLib == 1) {
            httpHeadServiceUsed = httpHeadService;
        } else {
            httpHeadServiceUsed = getDefaultHttpHeadService();
        }
        if (httpHeadServiceUsed == null) {
            throw new BaseException(1022,
                    new IOException("httpService not exist, netLib = " + netLib));
        }
        HeadHttpConnection connection = null;
        IOException exception = null;
        long startTime = 0;
        try {
            if (needMonitor) {
                startTime = System.currentTimeMillis();
            }
            connection = httpHeadServiceUsed.open(url, requestHeaders);
            return connection;
        } catch (IOException e) {
            exception = e;
            throw e;
        } finally {
            if (needMonitor) {
                long costTime = System.currentTimeMillis() - startTime;
                DownloadMonitorHelper.reportDownloadDuration(connection, url, null, costTime, "head", netLib, exception, downloadInfo);
            }
        }
    }

    /**
     * Maps a strategy code to the order of service indexes to try: 1 gives {0}, 2 and 5 give {1},
     * 3 gives {0, 1}, and 4, 0 or any unknown code gives {1, 0}. Index 1 means the configured
     * service and index 0 means the default one.
     */
    private static int[] getNetLibOrder(int netLibType) {
        switch (netLibType) {
            case 1:
                return new int[]{0};
            case 3:
                return new int[]{0, 1};
            case 2:
                return new int[]{1};
            case 5:
                return new int[]{1};
            case 4:
            default:
                return new int[]{1, 0};
        }
    }

    /**
     * Double-checked locking on the volatile field, so at most one DefaultHttpService is published
     * even when called from several threads.
     */
    public static ConnectionFactory2 getDefaultHttpService() {
        if (defaultHttpService == null) {
            synchronized (DownloadComponentManager.class) {
                if (defaultHttpService == null) {
                    defaultHttpService = new DefaultHttpService();
                }
            }
        }
        return defaultHttpService;
    }

    public static ConnectionFactory getDefaultHttpHeadService() {
        if (defaultHttpHeadService == null) {
            synchronized (DownloadComponentManager.class) {
                if (defaultHttpHeadService == null) {
                    defaultHttpHeadService = new DefaultHttpHeadService();
                }
            }
        }
        return defaultHttpHeadService;
    }

    /**
     * A null argument is ignored. When the current cache is the default implementation, it is told
     * about the change so it can react to the new config.
     */
    public synchronized static void setComponentConfig(PendingNameProvider xPlatformConfig) {
        if (xPlatformConfig != null) {
            componentConfig = xPlatformConfig;
            if (downloadCache instanceof DefaultDownloadCache) ((DefaultDownloadCache) downloadCache).onComponentConfigChanged();
        }
    }

    /**
     * These executor setters ignore null. The private ones are reached only through applyConfig.
     */
    private static void setCpuExecutor(ExecutorService fileExecutor) {
        if (fileExecutor != null) {
            cpuExecutor = fileExecutor;
        }
    }

    private static void setAsyncExecutor(ExecutorService recordExecutor) {
        if (recordExecutor != null) {
            asyncExecutor = recordExecutor;
        }
    }

    private static void setMixExecutor(ExecutorService callbackExecutor) {
        if (callbackExecutor != null) {
            mixExecutor = callbackExecutor;
        }
    }

    private static void setMixCallbackExecutor(ExecutorService scheduleExecutor) {
        if (scheduleExecutor != null) {
            mixCallbackExecutor = scheduleExecutor;
        }
    }

    private static void setMixSecondaryExecutor(ExecutorService retryExecutor) {
        if (retryExecutor != null) {
            mixSecondaryExecutor = retryExecutor;
        }
    }

    private static void setDbExecutor(ExecutorService segmentExecutor) {
        if (segmentExecutor != null) {
            dbExecutor = segmentExecutor;
        }
    }

    public static void setChunkExecutor(ExecutorService cacheExecutor) {
        if (cacheExecutor != null) {
            chunkExecutor = cacheExecutor;
        }
    }

    public static void setNetworkExecutor(ExecutorService backgroundExecutor) {
        if (backgroundExecutor != null) {
            networkExecutor = backgroundExecutor;
        }
    }

    /**
     * The emptiness test runs outside the lock, and only the addAll runs inside it.
     */
    private static void addDownloadCompleteHandlers(List<DownloadCompleteHandler> completeHandlers) {
        if (downloadCompleteHandlers.isEmpty()) {
            synchronized (downloadCompleteHandlers) {
                downloadCompleteHandlers.addAll(completeHandlers);
            }
        }
    }

    public static boolean isNotAutoBootService() {
        // The global setting decides; the static field only supplies the fallback used when the
        // setting has no value. Any value above 0 means true.
        return DownloadSetting.GLOBAL.optInt("switch_not_auto_boot_service",notAutoBootService ? 1 : 0) > 0 ;
    }

    public static boolean isNetLibStrategy5() {
        // Read from the global settings on every call, so a settings change takes effect on the
        // next request.
        return DownloadSetting.GLOBAL.optInt("net_lib_strategy") == 5;
    }

    public synchronized static TaskScheduler getDownloadMonitor() {
        return downloadMonitor;
    }

    /**
     * Runs the task inline when the caller allows it and is off the main thread. Otherwise it goes
     * to the CPU pool, not to the async executor.
     */
    public static void executeOnAsyncPool(Runnable runnable, boolean downloadThread) {
        if (runnable == null) {
            return;
        }
        if (downloadThread && !DownloadUtils.isMainThread()) {
            runnable.run();
        } else {
            getCpuExecutor().execute(runnable);
        }
    }

    /**
     * Queued work goes to getAsyncExecutor, which falls back to the CPU pool when no async
     * executor was configured.
     */
    public static void executeOnMixPool(Runnable runnable, boolean downloadThread) {
        if (runnable == null) {
            return;
        }
        if (downloadThread && !DownloadUtils.isMainThread()) {
            runnable.run();
        } else {
            getAsyncExecutor().execute(runnable);
        }
    }

    /**
     * Any call off the main thread runs inline, and only main-thread calls are queued on the db
     * pool.
     */
    public static void executeOnDbThread(Runnable runnable) {
        if (runnable == null) {
            return;
        }
        if (!DownloadUtils.isMainThread()) {
            runnable.run();
        } else {
            getDbExecutor().execute(runnable);
        }
    }

    /**
     * Fixed pool with core and maximum both set to cpuFixedThreads and an unbounded queue, so
     * extra tasks wait in the queue. Core-thread timeout lets idle threads exit after 15 seconds.
     */
    public static ExecutorService getCpuExecutor() {
        if (cpuExecutor == null) {
            synchronized (DownloadComponentManager.class) {
                if (cpuExecutor == null) {
                    ThreadPoolExecutor threadPoolExecutor = new PThreadPoolExecutor(cpuFixedThreads, cpuFixedThreads, 15, TimeUnit.SECONDS,
                            new LinkedBlockingQueue<Runnable>(),
                            new DefaultThreadFactory("DownloadThreadPool-cpu-fixed", true));
                    try {
                        threadPoolExecutor.allowCoreThreadTimeOut(true);
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                    }
                    cpuExecutor = threadPoolExecutor;
                }
            }
        }
        return cpuExecutor;
    }

    /**
     * Falls back to the CPU pool, so the two share threads unless a separate executor was
     * configured.
     */
    public static ExecutorService getAsyncExecutor() {
        return asyncExecutor != null ? asyncExecutor : getCpuExecutor();
    }

    /**
     * Falls back to the mix pool when no schedule executor was configured.
     */
    public static ExecutorService getMixCallbackExecutor() {
        return mixCallbackExecutor != null ? mixCallbackExecutor : getMixExecutor();
    }

    /**
     * Falls back to the mix pool when no retry executor was configured.
     */
    public static ExecutorService getMixSecondaryExecutor() {
        return mixSecondaryExecutor != null ? mixSecondaryExecutor : getMixExecutor();
    }

    /**
     * Built like the CPU pool, with mixThreads threads.
     */
    public static ExecutorService getMixExecutor() {
        if (mixExecutor == null) {
            synchronized (DownloadComponentManager.class) {
                if (mixExecutor == null) {
                    ThreadPoolExecutor threadPoolExecutor = new PThreadPoolExecutor(mixThreads, mixThreads, 15, TimeUnit.SECONDS,
                            new LinkedBlockingQueue<Runnable>(),
                            new DefaultThreadFactory("DownloadThreadPool-mix-fixed", true));
                    try {
                        threadPoolExecutor.allowCoreThreadTimeOut(true);
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                    }
                    mixExecutor = threadPoolExecutor;
                }
            }
        }
        return mixExecutor;
    }

    /**
     * Chunk work gets a larger pool of twice the CPU count plus one, so it can have more tasks
     * running than the other pools.
     */
    public static ExecutorService getChunkExecutor() {
        if (chunkExecutor == null) {
            synchronized (DownloadComponentManager.class) {
                if (chunkExecutor == null) {
                    ThreadPoolExecutor threadPoolExecutor = new PThreadPoolExecutor(chunkThreads, chunkThreads, 15, TimeUnit.SECONDS,
                            new LinkedBlockingQueue<Runnable>(),
                            new DefaultThreadFactory("DownloadThreadPool-chunk-fixed", true));
                    try {
                        threadPoolExecutor.allowCoreThreadTimeOut(true);
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                    }
                    chunkExecutor = threadPoolExecutor;
                }
            }
        }
        return chunkExecutor;
    }

    /**
     * Same size as the mix pool; idle threads also exit after 15 seconds.
     */
    public static ExecutorService getDbExecutor() {
        if (dbExecutor == null) {
            synchronized (DownloadComponentManager.class) {
                if (dbExecutor == null) {
                    ThreadPoolExecutor threadPoolExecutor = new PThreadPoolExecutor(dbThreads, dbThreads, 15, TimeUnit.SECONDS,
                            new LinkedBlockingQueue<Runnable>(),
                            new DefaultThreadFactory("DownloadThreadPool-db-fixed", true));
                    try {
                        threadPoolExecutor.allowCoreThreadTimeOut(true);
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                    }
                    dbExecutor = threadPoolExecutor;
                }
            }
        }
        return dbExecutor;
    }

    /**
     * Built once from createOkHttpBuilder. Setting networkExecutor after the first call does not
     * change the shared client.
     */
    public static OkHttpClient getOkHttpClient() {
        if (okHttpClient == null) {
            synchronized (DownloadComponentManager.class) {
                if (okHttpClient == null) {
                    okHttpClient = createOkHttpBuilder().build();
                }
            }
        }
        return okHttpClient;
    }

    /**
     * Each call returns a new builder with 30-second timeouts, retry on connection failure,
     * redirect following and HTTP/1.1 only. Callers can customize it without touching the shared
     * client. Without a networkExecutor the builder keeps OkHttp's own default dispatcher.
     */
    public static OkHttpClient.Builder createOkHttpBuilder() {
        OkHttpClient.Builder okHttpBuilder = new OkHttpClient.Builder();
        okHttpBuilder.connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true)//错误重连
                .followRedirects(true)//重定向
                .protocols(Collections.singletonList(Protocol.HTTP_1_1));
        if (networkExecutor != null) {
            okHttpBuilder.dispatcher(new Dispatcher(networkExecutor));
        }
        return okHttpBuilder;
    }

    /**
     * Lazily wraps OkHttp's system DNS so it can be used where an HttpService is expected; lookup
     * passes the hostname through unchanged.
     */
    public static HttpService getSystemDnsResolver() {
        if (systemDnsResolver == null) {
            synchronized (DownloadComponentManager.class) {
                if (systemDnsResolver == null) {
                    systemDnsResolver = new HttpService() {
                        @Override
                        public List<InetAddress> lookup(String hostname) throws UnknownHostException {
                            return Dns.SYSTEM.lookup(hostname);
                        }
                    };
                }
            }
        }
        return systemDnsResolver;
    }

    public synchronized static PendingNameProvider getComponentConfig() {
        return componentConfig;
    }

    /**
     * A null service keeps the current one, but the init flag is still recomputed from whatever is
     * stored.
     */
    public static void setHttpService(ConnectionFactory2 service) {
        if (service != null) {
            httpService = service;
        }
        httpServiceInited = httpService != null;
    }

    public static void setHttpHeadService(ConnectionFactory headService) {
        if (headService != null) {
            httpHeadService = headService;
        }
    }

    /**
     * The getters below create the same defaults as initComponents, so they also work before
     * initialization.
     */
    public static DownloadInfoCache getDownloadCache() {
        if (downloadCache == null) {
            synchronized (DownloadComponentManager.class) {
                if (downloadCache == null) {
                    downloadCache = new DefaultDownloadCache();
                }
            }
        }
        return downloadCache;
    }

    private static void setDownloadCache(DownloadInfoCache cache) {
        if (cache != null) {
            downloadCache = cache;
        }
    }

    public static TaskDownloadScheduler getDownloadScheduler() {
        if (downloadScheduler == null) {
            synchronized (DownloadComponentManager.class) {
                if (downloadScheduler == null) {
                    downloadScheduler = new DefaultTaskDownloadScheduler();
                }
            }
        }
        return downloadScheduler;
    }

    public static TaskDownloadScheduler getDownloadTaskListener() {
        if (downloadTaskListener == null) {
            synchronized (DownloadComponentManager.class) {
                if (downloadTaskListener == null) {
                    downloadTaskListener = new AlternateTaskDownloadScheduler();
                }
            }
        }
        return downloadTaskListener;
    }

    public static ResourceNameMatcher getDownloadIdGenerator() {
        if (downloadIdGenerator == null) {
            synchronized (DownloadComponentManager.class) {
                if (downloadIdGenerator == null) {
                    downloadIdGenerator = new DefaultResourceNameMatcher();
                }
            }
        }
        return downloadIdGenerator;
    }

    public static DownloadDataStore getDownloadDataStore() {
        if (downloadDataStore == null) {
            synchronized (DownloadComponentManager.class) {
                if (downloadDataStore == null) {
                    downloadDataStore = new DefaultDownloadDataStore();
                }
            }
        }
        return downloadDataStore;
    }

    private static void setDownloadIdGenerator(ResourceNameMatcher generator) {
        if (generator != null) {
            downloadIdGenerator = generator;
        }
    }

    /**
     * Accepts only positive values. The clamp to cpuFixedThreads happens only in initComponents,
     * so a value set through reinitComponents is not clamped.
     */
    private static void setMaxDownloadThreads(int retryCount) {
        if(retryCount > 0) {
            maxDownloadThreads = retryCount;
        }
    }

    private static void setDownloadEventListener(DownloadMonitor downloadListener) {
        if (downloadListener != null) {
            downloadEventListener = downloadListener;
        }
    }

    /**
     * Returns the built-in defaults when there is no interceptor or it has no JSON. Otherwise it
     * returns the interceptor's JSON and first copies the kllk field from it when that constant is
     * still empty.
     */
    public static JSONObject getDownloadSettingsJson() {
        if (downloadSettings == null || downloadSettings.getSettingsJson() == null) {
            return DownloadConstants.DEFAULT_SETTINGS;
        } else {
            JSONObject downloadSettings = DownloadComponentManager.downloadSettings.getSettingsJson();
            loadKllkFromSettings(downloadSettings);
            return downloadSettings;
        }
    }

    /**
     * Fills the constant only while it is empty, so the first non-empty value wins. The upper-case
     * copy is set only when that value is non-empty.
     */
    private static void loadKllkFromSettings(JSONObject downloadSettings) {
        if (downloadSettings != null && TextUtils.isEmpty(DownloadConstants.kllk)) {
            DownloadConstants.kllk = downloadSettings.optString("kllk");
            if (!TextUtils.isEmpty(DownloadConstants.kllk)) {
                DownloadConstants.kllkUpperCase = DownloadConstants.kllk.toUpperCase();
            }
        }
    }

    /**
     * Unlike the other setters this accepts null, which clears the interceptor;
     * getDownloadSettingsJson then falls back to the defaults. The interceptor is stored before
     * DownloadSetting.init() is called.
     */
    public static void setDownloadSettings(DownloadInterceptor downloadSettings) {
        DownloadComponentManager.downloadSettings = downloadSettings;
        DownloadSetting.init();
        if (downloadSettings != null) {
            loadKllkFromSettings(downloadSettings.getSettingsJson());
        }
    }

    public synchronized static int getBufferSize() {
        return bufferSize;
    }


    public static SegmentIndexResolver getDownloadNotifier() {
        if (downloadNotifier == null) {
            synchronized (DownloadComponentManager.class) {
                if (downloadNotifier == null) {
                    downloadNotifier = new DefaultSegmentIndexResolver();
                }
            }
        }
        return downloadNotifier;
    }

    private static void setDownloadNotifier(SegmentIndexResolver notifier) {
        if (notifier != null) {
            downloadNotifier = notifier;
        }
    }

    public static void setNotificationClickCallback(NotificationClickCallback notificationClickCallback) {
        if (notificationClickCallback != null) {
            DownloadComponentManager.notificationClickCallback = notificationClickCallback;
        }
    }

    public static ChunkAdjustCalculator getChunkAdjustCalculator() {
        if (chunkAdjustCalculator == null) {
            synchronized (DownloadComponentManager.class) {
                if (chunkAdjustCalculator == null) {
                    chunkAdjustCalculator = new DefaultChunkAdjustCalculator();
                }
            }
        }
        return chunkAdjustCalculator;
    }

    private static void setChunkAdjustCalculator(ChunkAdjustCalculator calculator) {
        if (calculator != null) {
            chunkAdjustCalculator = calculator;
        }
    }

    public static RetryDelayCalculator getRetryDelayTimeCalculator() {
        if (retryDelayTimeCalculator == null) {
            synchronized (DownloadComponentManager.class) {
                if (retryDelayTimeCalculator == null) {
                    retryDelayTimeCalculator = new DefaultRetryDelayCalculator();
                }
            }
        }
        return retryDelayTimeCalculator;
    }

    /**
     * Null until setAppContext receives a non-null context.
     */
    public synchronized static Context getAppContext() {
        return appContext;
    }

    /**
     * Only the first non-null context is kept. AppStatusManager is initialized at that same
     * moment, once, with the application context.
     */
    public static synchronized void setAppContext(Context context) {
        if(context != null && appContext == null) {
            appContext = context.getApplicationContext();
            AppStatusManager.INSTANCE.init(appContext);
        }
    }

    /**
     * Returns 0 for a null info. Otherwise the id comes from the info's URL and save path through
     * getDownloadId.
     */
    public static int getDownloadIdFromInfo(DownloadInfo downloadInfo) {
        if (downloadInfo == null) {
            return 0;
        }
        String url = downloadInfo.getUrl();
        String path = downloadInfo.getSavePath();
        return getDownloadId(url, path);
    }

    /**
     * The id comes from the matcher's matchNames on the URL and path, and is 0 when no matcher is
     * available.
     */
    public static int getDownloadId(String url, String path) {
        ResourceNameMatcher downloadIdGenerator = getDownloadIdGenerator();
        if (downloadIdGenerator == null) {
            return 0;
        }
        return downloadIdGenerator.matchNames(url, path);
    }

    public synchronized static boolean isHttpServiceInit() {
        return httpServiceInited;
    }


    /**
     * Created without a lock. Concurrent first calls may each build an instance, but the anonymous
     * subclass overrides nothing, so all instances behave the same.
     */
    private static DownloadEventCallback emptyEventCallback;

    public static DownloadEventCallback getEmptyEventCallback() {

        if (emptyEventCallback == null) {
            emptyEventCallback = new DownloadEventCallback() {
            };
        }
        return emptyEventCallback;
    }
}
