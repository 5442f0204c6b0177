/*
 * Collects analytics events, page enter and leave timings and custom log records, stores them per
 * session in a local database, and keeps the shared request header and the remote logging config
 * up to date. Public entry points wrap each request in an ActionTask and push it onto a bounded
 * actionQueue. The ActionReaper thread started by the constructor first runs startLogReaper to
 * fill the header, restore the last session and start the EventSender, then drains the queue
 * through handleAction. Session start, end and flush markers go to packQueue, which is handed to
 * the EventSender. Config is fetched by sendLogBatch and requestConfig; the response comes back
 * through the queue as CONFIG_UPDATE, and applyConfig applies it and persists it to
 * SharedPreferences, where loadConfigFromPrefs and restoreSession read it at startup.
 */
package com.ss.android.common.applog;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteException;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;

import com.bytedance.applog.monitor.Monitor;
import com.bytedance.common.utility.CommonHttpException;
import com.bytedance.common.utility.NetworkUtils;
import com.bytedance.common.utility.StringUtils;
import com.service.middleware.applog.AppLogMiddleware;
import com.ss.android.LocaleConfig;
import com.ss.android.common.AppInfoProvider;
import com.ss.android.common.applog.filter.EventFilter;
import com.ss.android.common.applog.lifecycle.PageLifecycleTracker;
import com.ss.android.common.event.EventV3Sender;
import com.ss.android.common.register.Register;
import com.ss.android.common.util.Logger;
import com.ss.android.deviceregister.DeviceRegister;
import com.ss.android.deviceregister.ResetListener;
import com.ss.android.deviceregister.core.DeviceInfo;
import com.ss.android.deviceregister.core.EventV3Listener;
import com.ss.android.deviceregister.core.HeaderUpdater;
import com.ss.android.deviceregister.core.PrefsKeys;
import com.ss.android.deviceregister.service.RegisterController;
import com.ss.android.deviceregister.service.crypto.keys.KeyIvProvider;
import com.ss.android.deviceregister.utils.RomUtils;
import com.ss.android.deviceregister.utils.SystemPropertiesHelper;
import com.ss.android.ugc.bytex.pthread.base.proxy.PthreadThread;

import java.lang.ref.WeakReference;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Deprecated
public class AppLog {

    static volatile int eventBatchSize = 10;

    /**
     * Each enabled flag adds its number to the push_sdk array that fillHeaderInfo writes into the
     * header. With all five true, the array is [1,2,7,8,9].
     */
    private static boolean pushSdkType1Enabled = true;
    private static boolean pushSdkType2Enabled = true;
    private static boolean pushSdkType7Enabled = true; //push_sdk
    private static boolean pushSdkType8Enabled = true; //push_sdk
    private static boolean pushSdkType9Enabled = true; //push_sdk

    public static boolean sDebugEnabled;
    public static AppConfig sAppConfig = AppConfig.DEFAULT;
    /**
     * Created at most once, by getInstance under sLock, and never cleared in this class. Static
     * helpers read it without locking and treat null as "AppLog not started": for example, onEvent
     * caches the event and getServerDeviceId returns null.
     */
    public static volatile AppLog sInstance;
    public static ConfigSwitch sSwitchController;
    public static String sAppName;
    public static String sAppVersion;
    public static boolean sEnableCollect;
    public static volatile String abSdkVersion;
    public static long sInitTimestamp = -1L;
    /**
     * Passed to DeviceInfo.fillHeader and DeviceRegister.init. While it is set, a google_aid
     * update is saved to prefs but kept out of the header.
     */
    public static volatile boolean sChildMode;
    public static boolean sForceRefresh;
    static volatile AppLogMiddleware sMiddleware;
    static String sUserUniqueId;
    /**
     * Rebuilt from the server config in applyConfig, or from cache in startLogReaper, only while
     * sEventFilterMode is above zero. recordEvent consults it for event_v3 events only and reports
     * a rejected event as f_filter.
     */
    private static volatile EventFilter sEventFilterV3;
    /**
     * Applied by recordEvent to every category after the block lists. An event it rejects is
     * dropped without any monitor report.
     */
    private static volatile EventFilter sGlobalEventFilter;
    // first time a config request was attempted since the last success
    private static volatile long sConfigRequestStartTime;
    static volatile boolean sInitDone;
    public static volatile boolean sDisableLogs;

    /**
     * 是否打开page之后的event事件 默认打开
     */
    static volatile boolean sAllowPageEvents = true;

    static volatile long sDataExpireTime = 432000000L; // 5 day
    public static AppInfoProvider sAppInfo;
    public static volatile boolean sDeviceRegisterEnabled;
    // the resumed page's class name, and the same with its resume time: "name(millis)"
    public static volatile String sCurrentPageName, sCurrentPageTag;
    private static volatile boolean sPhotoInfoEnabled;
    private static volatile PhotoInfoProvider sPhotoInfoProvider;
    /**
     * Time of the previous requestConfig; a new request within 10 minutes of it is marked as a
     * retry.
     */
    private static volatile long sLastConfigRequestTime;
    public static boolean sEnableAsyncInit;
    /**
     * ensureSession replaces any value of zero or below with 6 when it builds a session change
     * marker.
     */
    public static int sSessionImageLimit;
    private static volatile UserIdTransformer sUserIdTransformer;

    public static final String[] sHeaderKeys = {
        "appkey", "openudid", "sdk_version", "package", "channel",
        "display_name", "app_version", "version_code", "timezone", "access",
        "os", "os_version", "os_api", "device_model", "device_brand",
        "device_manufacturer", "language", "resolution", "display_density",
        "density_dpi", "carrier", "mcc_mnc", "clientudid", "install_id",
        "device_id", "sig_hash", "aid", "push_sdk", "rom", "release_build",
        "update_version_code", "manifest_version_code", "app_version_minor",
        "cpu_abi", "app_track", "not_request_sender", "rom_version", "region",
        "tz_name", "tz_offset", "sim_region", "custom", "google_aid",
        "app_language", "app_region", "ab_sdk_version", "user_unique_id",
        "platform", "harmony_os_api", "harmony_os_version",
        "harmony_release_type"
    };

    static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
    /**
     * Guards the check of sStopped together with sInstance in getInstance and putUserId, and both
     * refills of allowPushSet.
     */
    private static final Object sLock = new Object();

    /**
     * Once true, getInstance returns null, enqueueAction drops new tasks with an f_stop report,
     * handleAction ignores queued tasks and the ActionReaper loop exits.
     */
    static volatile boolean sStopped = false;

    /**
     * Current user id, where 0 means no user. recordEvent copies it into EventRecord.endTime,
     * which tryRealtimeSend later sends as user_id; putUserId adds its decimal string as the
     * user_id parameter.
     */
    public static AtomicLong sUserId = new AtomicLong();

    /**
     * Used by recordEvent when sUidEnabled is on and sUserId is not positive, and then only while
     * sFallbackLoginState is 0. Login state, auth state, user type and user id go into retryCount,
     * flags, priority and endTime respectively.
     */
    static volatile long sFallbackUserId = 0L;
    static volatile int sFallbackUserType = 0;
    // "未登录用户0; 已登录用户1";
    static volatile int sFallbackLoginState = 0;
    // "未认证已登录0; 已认证已登录1";
    static volatile int sFallbackAuthState = 0;
    public static String sFallbackDid = "";

    /**
     * Handed to the EventSender at start; notifySessionListeners iterates it while holding its
     * monitor.
     */
    static final List<Object> sSessionListeners = new ArrayList<>(2);
    static String sExtraInfo = null;
    /**
     * Snapshot of the header's HeaderUtil.HEADER_KEYS fields. refreshHeaderSnapshot replaces the
     * whole object, so readers always see one complete copy.
     */
    public static volatile JSONObject sHeaderCopy = null;
    /**
     * Loaded from the prefs key event_filter by restoreSession. Above zero, it enables the v3
     * event filter and adds event_filter plus a response key and iv to config requests.
     */
    private static volatile int sEventFilterMode = 0;
    public static boolean sDisableAdaptiveFetch = false;
    /** The current session's id (its value), once a session has started. */
    public static volatile String dtR;
    static int sInitCount = 0;

    /**
     * Handed to every NetworkRequest call made for realtime events.
     */
    static final ConcurrentHashMap<String, String> sTimelyEventMap = new ConcurrentHashMap<>();

    /**
     * Holds headers set before the instance exists; startLogReaper copies them into the header's
     * custom object. All reads and writes lock the bundle itself.
     */
    private static final Bundle sPendingCustomHeader = new Bundle();
    private static final Object sConfigLock = new Object();
    /**
     * Marks, for the thread running doConfigRequest, that a config request is in progress. It is
     * set before requestConfig and removed afterwards.
     */
    private static final ThreadLocal<Boolean> sInConfigRequest = new ThreadLocal<>();

    //	registry for ui signal
    private static WeakReference<Object> sUiCallback = null;

    /**
     * Handshake between ActionReaper.onReady and flushPendingRegister. A register request made
     * before the device register is ready only sets sPendingDeviceRegister, and onReady replays it
     * once sDeviceRegisterReady turns true. Both flags are read and written under the AppLog class
     * monitor on the slow path.
     */
    static volatile boolean sDeviceRegisterReady = false;
    static volatile boolean sPendingDeviceRegister = false;
    private static boolean sConfigInited = false;
    /**
     * Time of the last Register.register call from flushPendingRegister; further calls within 15
     * minutes (900000 ms) are skipped.
     */
    private static long sLastDeviceRegisterTime = 0L;

    // batch interval forced by the host app, used instead of the server value when valid
    private static long sBatchIntervalOverride = -1L;

    /**
     * When true, sendLogBatch gives up after noting sConfigRequestStartTime, before any network
     * check or request.
     */
    private static volatile boolean sConfigDisabled = false;
    static volatile boolean sReserved = false; // 保留字段是否开启，做到动态开启
    static volatile boolean sUidEnabled = false; // uid是否开启，做到动态开启

    private static final String TT_DATA_B = "application/octet-stream;tt-data=b";

    /**
     * Version code under which config was last applied, or under which the last 5xx was seen. When
     * it equals mVersionCode, three things follow: the saved lastConfigTime is trusted, the query
     * gap grows to 3 minutes and the cached event filter is reused.
     */
    private int lastConfigVersion;
    boolean deviceIdUpdated;
    /**
     * Time of the last 5xx from a realtime post; tryRealtimeSend waits 15 minutes after it.
     */
    private volatile long lastRetryTime;
    PageInfo currentPage;
    /**
     * Session that events are saved under. ensureSession replaces it; checkSessionTimeout and
     * child-mode clearing clear it. A crashed session is one opened by an event rather than by a
     * page start.
     */
    Session currentSession;
    /**
     * App version code from sAppInfo, or 1 when there is none; compared with lastConfigVersion.
     */
    private int mVersionCode = 1;
    /**
     * Producer/consumer queue of work for the ActionReaper, also used as its wait/notify monitor.
     * enqueueAction caps it at 2000 entries by dropping the oldest.
     */
    final LinkedList<ActionTask> actionQueue = new LinkedList<>();
    /**
     * Session and pause markers for the EventSender, which receives this same list at start.
     * enqueuePack caps it at 2000 and notifies waiters on it.
     */
    final LinkedList<Event2> packQueue = new LinkedList<>();
    volatile EventSender sender = null;
    /**
     * Time of the last onResume, or of the last onPause; onPause measures the page duration from
     * it.
     */
    private long lastPageResumeTime = 0L;
    private boolean isInitialized;
    private boolean ignoreNetwork;
    private boolean configFetched;
    /**
     * Positive push ids from allow_push_list, refilled under sLock.
     */
    private final HashSet<Integer> allowPushSet = new HashSet<>();
    private String allowPushListJson = "";
    /**
     * When false, flushImageStats discards the samples and writes only the counters.
     */
    private volatile boolean allowOldImageSample = false;
    private final AtomicBoolean mStopFlag = new AtomicBoolean();
    /**
     * Idle time after which an inactive session ends; applyConfig accepts 15 to 300 seconds.
     */
    long sessionIntervalMs = 30000L; // default to 30s
    /**
     * Upload batch interval handed to the EventSender. Valid values are 10 s to 5 min
     * (isValidInterval), and a valid sBatchIntervalOverride takes precedence.
     */
    private long batchEventIntervalMs = 60000L; // default to 60s
    /**
     * Minimum gap between unforced config fetches in sendLogBatch. applyConfig resets values
     * outside 30 minutes to 48 hours to 6 hours.
     */
    private volatile long fetchIntervalMs = 21600000L; // default to 6 hour
    /**
     * Handed to the EventSender via setLaunchTimely; applyConfig treats a missing field as 0.
     */
    private int sendLaunchTimely = 1;
    private int httpMonitorPort = 0;
    private JSONObject timeSyncInfo = null;
    private Random random = new Random();
    private AtomicInteger imageSuccessCount = new AtomicInteger();
    private AtomicInteger imageFailureCount = new AtomicInteger();

    /**
     * 保存最近的图片url
     */
    private LinkedList<ImageSample> imageSamples = new LinkedList<>();

    /**
     * Time of the last enqueuePack or sender wake-up; wakeSenderIfStale compares against it.
     */
    private long lastActionTime = System.currentTimeMillis();
    private volatile long lastConfigTime = 0L; // Time of the last config pull
    private volatile long lastQueryTime = 0L; // 记录配置获取时间
    /**
     * True from the moment sendLogBatch starts a config request until doConfigRequest finishes.
     * While it is set, further sendLogBatch calls return at once.
     */
    private volatile boolean configQueryInProgress = false;
    /**
     * Event names that recordEvent drops while allowBlock() is true: blockEventV3 is keyed by tag,
     * blockEventV1 by tag plus label. Both maps are handed to the EventSender at start.
     */
    private final ConcurrentHashMap<String, String> blockEventV1 = new ConcurrentHashMap<>();
    private final ConcurrentHashMap<String, String> blockEventV3 = new ConcurrentHashMap<>();
    /**
     * event_v3 tags that tryRealtimeSend posts at once instead of storing. The set is seeded from
     * prefs at startup and replaced from the config's real_time_events on every applyConfig.
     */
    private final ConcurrentHashMap<String, String> realtimeEvents = new ConcurrentHashMap<>();
    /**
     * Per-session sequence numbers: eventIndex numbers event_v3 records and putEventIndex
     * parameters, and eventV1Index numbers every other category. ensureSession resets both to 0
     * for each new session.
     */
    public final AtomicLong eventIndex = new AtomicLong();
    private final AtomicLong eventV1Index = new AtomicLong();
    final Context mContext;
    private final JSONObject header;
    /**
     * Cached forbid_report_phone_detail_info flag (true when the value is above 0). It is read
     * from prefs here, updated by applyConfig and passed to DeviceRegister at start.
     */
    private boolean forbidPhoneDetailInfo;
    /**
     * Set true in the constructor, then replaced by the header fill result in startLogReaper.
     * While false, recordEvent and handleAction reject work with f_not_init.
     */
    volatile boolean initialized;
    private final com.bytedance.common.utility.a_2 networkMonitor;

    /**
     * Keeps only the application context. loadConfigFromPrefs runs before the ActionReaper starts,
     * so the reaper's first config check sees the saved lastConfigTime and version. initialized is
     * set true before the reaper starts, so events recorded before startLogReaper finishes are
     * queued rather than rejected; startLogReaper then overwrites it with the header fill result.
     */
    private AppLog(Context context) {
        DeviceInfo.SDK_VERSION = "2.15.0";
        this.mContext = context.getApplicationContext();
        DeviceRegister.sContext = this.mContext.getApplicationContext();
        header = new JSONObject();

        // 检查log配置
        loadConfigFromPrefs();

        eventIndex.set(0L);
        eventV1Index.set(0L);
        forbidPhoneDetailInfo = mContext.getSharedPreferences(PrefsKeys.PREFS_NAME, Context.MODE_PRIVATE)
                .getInt("forbid_report_phone_detail_info", 0) > 0;

        initialized = true;
        new ActionReaper().start();

        networkMonitor = new com.bytedance.common.utility.a_2(mContext);
    }

    /**
     * Adds the device register's ids and then user_id to params, but only while AppLog exists and
     * is not stopped. The instance is read under sLock so that a concurrent stop is seen. With no
     * user set, user_id is "0".
     */
    public static void putUserId(Map<String, String> params) {
        AppLog instance;
        synchronized (sLock) {
            instance = !sStopped ? sInstance : null;
        }
        if (instance == null) {
            return;
        }

        DeviceRegister.putUserId(params);

        // 加入 user id
        final String user_id = String.valueOf(sUserId.get());
        if (user_id != null) {
            params.put("user_id", user_id);
        }
    }

    /**
     * Headers reach the event header in one of two ways. With an instance, a copy goes through the
     * action queue as CUSTOMER_HEADER_UPDATE; before that, the bundle is merged into
     * sPendingCustomHeader for startLogReaper. DeviceRegister gets the bundle in both cases. Null
     * or empty bundles are ignored, and any exception is swallowed.
     */
    @Deprecated
    public static void setCustomerHeader(Bundle bundle) {
        try {
            if (bundle != null && bundle.size() > 0) {
                AppLog instance = sInstance;
                if (instance != null) {
                    instance.updateCustomerHeader(bundle);
                } else {
                    // kept until the instance exists, applied in startLogReaper
                    synchronized (sPendingCustomHeader) {
                        sPendingCustomHeader.putAll(bundle);
                    }
                }
                DeviceRegister.setCustomHeader(bundle);
            }
        } catch (Throwable t) {
        }
    }

    /**
     * Copies the bundle so that later changes by the caller do not alter the queued task. The
     * merge into the header happens on the ActionReaper in handleAction.
     */
    void updateCustomerHeader(Bundle bundle) {
        try {
            Bundle copy = new Bundle();
            copy.putAll(bundle);
            ActionTask action = new ActionTask(ActionQueueType.CUSTOMER_HEADER_UPDATE);
            action.payload = copy;
            enqueueAction(action);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    @Deprecated
    public static String getDeviceIdString() {
        if (sInstance != null) {
            return DeviceRegister.getDeviceIdString();
        }
        return null;
    }

    public static String getUserId() {
        return String.valueOf(sUserId.get());
    }

    @Deprecated
    public static String getServerDeviceId() {
        if (sInstance != null) {
            return DeviceRegister.getDeviceId();
        }
        return null;
    }

    /** The install id the device register was given; null before AppLog starts. */
    public static String jG() {
        if (sInstance != null) {
            DeviceRegister register = DeviceRegister.sInstance;
            // Returns an empty string rather than null when AppLog exists but DeviceRegister has
            // not created its instance.
            return register == null ? "" : register.registerService.getInstallId();
        }
        return null;
    }

    public static boolean isDeviceIdEmpty(String id) {
        return NetworkRequest.isEmpty(id);
    }

    /**
     * Updates LocaleConfig at once on the calling thread and queues the header and prefs update;
     * before AppLog exists, only LocaleConfig changes. Returns early when both arguments are
     * empty. An empty argument is left out of the payload, so it never clears a stored value.
     */
    public static void setAppLanguageAndRegion(String language, String region) {
        if (StringUtils.isEmpty(language) && StringUtils.isEmpty(region)) {
            return;
        }
        JSONObject payload = new JSONObject();
        if (!StringUtils.isEmpty(language)) {
            if (!StringUtils.isEmpty(language) && !language.equals(LocaleConfig.language)) {
                LocaleConfig.language = language;
            }
            try {
                payload.put("app_language", language);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (!StringUtils.isEmpty(region)) {
            if (!StringUtils.isEmpty(region) && !region.equals(LocaleConfig.region)) {
                LocaleConfig.region = region;
            }
            try {
                payload.put("app_region", region);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        AppLog instance = sInstance;
        if (instance != null) {
            ActionTask action = new ActionTask(ActionQueueType.UPDATE_APP_LANGUAGE_REGION);
            action.payload = payload;
            instance.enqueueAction(action);
        }
    }

    /**
     * Without a ConfigSwitch, both checks default to true, so reporting and the block lists are
     * on.
     */
    static boolean allowReport() {
        ConfigSwitch s = sSwitchController;
        return s != null ? s.allowReportSwitch() : true;
    }

    static boolean allowBlock() {
        ConfigSwitch s = sSwitchController;
        return s != null ? s.allowFilter() : true;
    }

    /**
     * 全局事件统计接口
     */
    public static void onEvent(Context context, String category, String tag, String label, long value,
            long extValue, boolean isSystemEvent, JSONObject extJSON) {
        // Each call is first reported to the monitor under its category as init, so later failure
        // states can be matched to it. ab_sdk_version is filled in only when the caller passed an
        // extJSON without one, and this changes the caller's object.
        MonitorHelper.report(category, Monitor.State.init);
        // 添加设置 ab_sdk_version
        if (extJSON != null && !extJSON.has("ab_sdk_version") && !TextUtils.isEmpty(abSdkVersion)) {
            try {
                extJSON.put("ab_sdk_version", abSdkVersion);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        AppLog instance = sInstance;
        // Before getInstance has run, events go to PreInitEventCache instead of being lost.
        if (instance == null) {
            // cached until AppLog is initialized
            PreInitEventCache.getInstance().cacheEvent(category, tag, label, value, extValue, isSystemEvent, extJSON);
            Logger.w("onEvent before init, event: " + tag, null);
            return;
        }

        // An empty category or tag is traced and reported as f_block. Otherwise recordEvent
        // applies the filters and queues the event.
        if (!StringUtils.isEmpty(category) && !StringUtils.isEmpty(tag)) {
            if (instance != null) {
                instance.recordEvent(category, tag, label, value, extValue, isSystemEvent, extJSON);
            }
            return;
        }
        LogTraceDispatcher.dispatch(1, 0, null);
        MonitorHelper.report(category, Monitor.State.f_block);
    }

    public static void onEvent(Context context, String category, String tag, String label, long value,
            long extValue, JSONObject extJSON) {
        onEvent(context, category, tag, label, value, extValue, false, extJSON);
    }

    // Log自定义二维数据
    public static void logMiscData(Context context, String logType, JSONObject data) {
        MonitorHelper.report(Monitor.Key.log_data, Monitor.State.init);
        // A stopped AppLog, an empty log type and null or empty data are all rejected with
        // f_block.
        if (sStopped || StringUtils.isEmpty(logType) || data == null || data.length() <= 0) {
            MonitorHelper.report(Monitor.Key.log_data, Monitor.State.f_block);
            return;
        }
        AppLog instance = sInstance;
        if (instance != null) {
            try {
                // When verification is enabled, log_type is written into the caller's data object,
                // and the object is wrapped in an array for EventVerifier. Failures there are
                // ignored, so the log is still queued.
                if (EventVerifier.getInstance().isEnable()) {
                    data.put("log_type", logType);
                    JSONArray ja = new JSONArray();
                    ja.put(data);
                    EventVerifier.getInstance().recordArray("log_data", ja);
                }
            } catch (Exception e) {
            }
            ActionTask action = new ActionTask(ActionQueueType.SAVE_MISC_LOG);
            action.logType = logType;
            action.payload = data;
            instance.enqueueAction(action);
        } else {
            MonitorHelper.report(Monitor.Key.log_data, Monitor.State.f_not_init);
        }
    }

    /**
     * Creates the singleton on the first call under sLock and returns null after stop. The
     * returned sInstance is read after the lock is released; the field is volatile, so the newly
     * built instance is visible.
     */
    public static AppLog getInstance(Context context) {
        synchronized (sLock) {
            if (sStopped) {
                return null;
            }

            if (sInstance == null) {
                sInstance = new AppLog(context);
                Logger.d(" AppLog = " + sInstance.toString() + " pid = " + android.os.Process.myPid(), null);
            }
        }

        return sInstance;
    }

    /**
     * Adds the push_sdk, user_unique_id and platform fields, then lets DeviceInfo.fillHeader add
     * the device fields and returns its result, which startLogReaper stores as initialized. Errors
     * while adding the first fields are swallowed, so fillHeader still runs.
     */
    private boolean fillHeaderInfo(JSONObject header, Context context) {
        try {
            JSONArray pushSdk = new JSONArray();
            if (pushSdkType1Enabled) {
                pushSdk.put(1);
            }
            if (pushSdkType2Enabled) {
                pushSdk.put(2);
            }
            if (pushSdkType7Enabled) {
                pushSdk.put(7);
            }
            if (pushSdkType8Enabled) {
                pushSdk.put(8);
            }
            if (pushSdkType9Enabled) {
                pushSdk.put(9);
            }
            header.put("push_sdk", pushSdk);
            String userUniqueId = sUserUniqueId;
            if (!TextUtils.isEmpty(userUniqueId)) {
                header.put("user_unique_id", userUniqueId);
            }
            boolean isHarmony = RomUtils.isHarmonyOs();
            try {
                header.put("platform", isHarmony ? "Harmony" : "Android");
            } catch (JSONException e) {
                Logger.e("loadHarmonyInfo ", e);
            }
            // The three system properties are read only on the Harmony branch. A failure there is
            // logged and keeps the fields already set.
            if (isHarmony) {
                try {
                    header.put("harmony_os_api", SystemPropertiesHelper.get("hw_sc.build.os.apiversion"));
                    header.put("harmony_os_version", SystemPropertiesHelper.get("hw_sc.build.platform.version"));
                    header.put("harmony_release_type", SystemPropertiesHelper.get("hw_sc.build.os.releasetype"));
                } catch (Throwable t) {
                    Logger.e("loadHarmonyInfo ", t);
                }
            }
        } catch (Exception e) {
        }
        return DeviceInfo.fillHeader(context, header, sChildMode);
    }

    static String formatTime(long time) {
        return DATE_FORMAT.format(new Date(time));
    }

    /**
     * Null tasks are ignored. Under the queue lock, a stopped AppLog drops the task with f_stop. A
     * full queue drops its oldest task with f_overflow before adding, so with 2000 queued a new
     * task evicts the head and the size stays 2000. notify wakes the ActionReaper if it is
     * waiting.
     */
    public void enqueueAction(ActionTask task) {
        if (task == null) {
            return;
        }
        synchronized (actionQueue) {
            if (sStopped) {
                reportDropped(task, Monitor.State.f_stop);
                return;
            }
            if (actionQueue.size() >= 2000) {
                reportDropped(actionQueue.poll(), Monitor.State.f_overflow);
            }
            actionQueue.add(task);
            actionQueue.notify();
        }
    }

    /**
     * Maps a dropped task to a monitor key: events by their category, page start as launch, page
     * end as terminate and misc logs as log_data. Any other type is dropped unreported.
     */
    private void reportDropped(ActionTask task, Monitor.State state) {
        if (task != null) {
            switch (task.type) {
                case EVENT:
                    if (task.payload instanceof EventRecord) {
                        EventRecord record = (EventRecord) task.payload;
                        MonitorHelper.report(record.category, state);
                    }
                    break;
                case PAGE_START:
                    MonitorHelper.report(Monitor.Key.launch, state);
                    break;
                case PAGE_END:
                    MonitorHelper.report(Monitor.Key.terminate, state);
                    break;
                case SAVE_MISC_LOG:
                    MonitorHelper.report(Monitor.Key.log_data, state);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Refreshes lastActionTime so that wakeSenderIfStale does not wake the sender again right
     * away. The marker is then added under the queue lock, and the oldest marker is dropped with
     * f_log_overflow once 2000 are queued.
     */
    void enqueuePack(Event2 event) {
        if (event == null) {
            return;
        }
        lastActionTime = System.currentTimeMillis();
        synchronized (packQueue) {
            if (packQueue.size() >= 2000 && packQueue.poll() != null) {
                MonitorHelper.report(Monitor.Key.pack, Monitor.State.f_log_overflow);
            }
            packQueue.add(event);
            packQueue.notify();
        }
    }

    /**
     * Wakes whoever waits on packQueue at most once per 60 seconds of quiet. Example: the last
     * action was at 100,000 ms and now is 161,000 ms; the gap of 61,000 exceeds 60,000, so it
     * notifies and moves lastActionTime to now.
     */
    void wakeSenderIfStale() {
        long now = System.currentTimeMillis();
        if (now - lastActionTime > 60000L) {
            lastActionTime = now;
            synchronized (packQueue) {
                packQueue.notify();
            }
        }
    }

    /**
     * Runs on the caller's thread. It checks the block lists and filters, builds an EventRecord
     * and queues it as EVENT; the database write happens later in saveEvent on the ActionReaper.
     * An exception inside the filter checks is swallowed, and the event goes on.
     */
    void recordEvent(String category, String tag, String label, long value, long extValue, boolean isSystemEvent,
            JSONObject extJSON) {
        String blockKey = tag;
        JSONObject ext = extJSON;
        if (!initialized) {
            LogTraceDispatcher.dispatch(1, 3, null);
            MonitorHelper.report(category, Monitor.State.f_not_init);
            return;
        }
        try {
            if (allowBlock()) {
                // event_v3 events are blocked by tag alone. Other categories are blocked by tag
                // plus label when a label is present, so tag "click" with label "btn" looks up
                // "clickbtn"; without a label they are blocked by tag alone.
                if ("event_v3".equalsIgnoreCase(category)) {
                    if (blockEventV3 != null && blockEventV3.size() > 0 && !StringUtils.isEmpty(tag)
                            && blockEventV3.containsKey(tag)) {
                        LogTraceDispatcher.dispatch(1, 2, null);
                        MonitorHelper.report(category, Monitor.State.f_filter);
                        return;
                    }
                } else if (blockEventV1 != null && blockEventV1.size() > 0) {
                    if (!StringUtils.isEmpty(label)) {
                        blockKey = tag + label;
                    }
                    if (blockEventV1.containsKey(blockKey)) {
                        Logger.d("hit block event v1: " + blockKey, null);
                        LogTraceDispatcher.dispatch(1, 2, null);
                        MonitorHelper.report(category, Monitor.State.f_filter);
                        return;
                    }
                }
            }
            if (sEventFilterMode > 0 && "event_v3".equalsIgnoreCase(category)) {
                EventFilter filter = sEventFilterV3;
                if (filter != null && !filter.accept(tag, extJSON)) {
                    MonitorHelper.report(category, Monitor.State.f_filter);
                    return;
                }
            }
            EventFilter globalFilter = sGlobalEventFilter;
            if (globalFilter != null && !globalFilter.accept(tag, extJSON)) {
                return;
            }
        } catch (Throwable t) {
        }
        EventRecord record = new EventRecord();
        record.category = category;
        record.tag = tag;
        record.label = label;
        record.value = value;
        record.startTime = extValue;
        // If the network monitor returns a non-null result, its value is added under "nt". An ext
        // object is created when the caller passed null; otherwise the caller's own object is
        // changed in place.
        NetworkUtils.NetworkType type = networkMonitor.kX();
        if (type != null) {
            if (extJSON == null) {
                ext = new JSONObject();
            }
            try {
                ext.put("nt", type.getValue());
            } catch (Exception e) {
            }
        }
        // User fields are stored in reused EventRecord slots, which tryRealtimeSend reads back as
        // user_is_login (retryCount), user_is_auth (flags), user_type (priority) and user_id
        // (endTime). With sUidEnabled and a positive user id they become 1, 1, 12 and the id. With
        // no id, the fallback values are copied only when the fallback login state is 0. Without
        // sUidEnabled, only the id is kept.
        long userId = sUserId.get();
        if (sUidEnabled) {
            if (userId <= 0L) {
                if (sFallbackLoginState == 0) {
                    record.retryCount = sFallbackLoginState;
                    record.flags = sFallbackAuthState;
                    record.priority = sFallbackUserType;
                    record.endTime = sFallbackUserId;
                }
            } else {
                record.retryCount = 1;
                record.flags = 1;
                record.priority = 12;
                record.endTime = userId;
            }
        } else {
            record.endTime = userId;
        }
        // A caller can supply the event time through event_v3_reserved_field_time_stamp. The key
        // is removed before ext is serialized, so it never reaches record.extra, and an unreadable
        // value falls back to the current time.
        if (ext != null && ext.has("event_v3_reserved_field_time_stamp")) {
            try {
                record.timestamp = ext.getLong("event_v3_reserved_field_time_stamp");
            } catch (Throwable t) {
                t.printStackTrace();
                record.timestamp = System.currentTimeMillis();
            }
            ext.remove("event_v3_reserved_field_time_stamp");
        } else {
            record.timestamp = System.currentTimeMillis();
        }
        if (ext != null) {
            // On ConcurrentModificationException, serialization is tried once more. A second
            // failure becomes a RuntimeException that propagates to the caller of onEvent.
            try {
                record.extra = ext.toString();
            } catch (ConcurrentModificationException e) {
                // retry once when the json is modified concurrently
                try {
                    record.extra = ext.toString();
                } catch (Throwable t) {
                    throw new RuntimeException("ext json exception tag: " + tag + ", label: " + label, t);
                }
            }
        }
        // Records longer than 50000 characters are traced and reported as f_log_size_limit but are
        // still queued.
        if (record.extra != null && record.extra.length() > 50000) {
            LogTraceDispatcher.dispatch(5, 0, new Object[]{category, tag, label, Integer.valueOf(record.extra.length())});
            MonitorHelper.report(category, Monitor.State.f_log_size_limit);
        }
        // synced holds the system-event flag, and uploaded starts false; tryRealtimeSend posts
        // only records whose uploaded flag is false.
        record.synced = isSystemEvent;
        record.uploaded = false;
        try {
            if (EventVerifier.getInstance().isEnable()) {
                EventVerifier.getInstance().recordEvent(category, tag, label, value, extValue, record.endTime,
                        record.timestamp, ext);
            }
        } catch (Exception e) {
        }
        ActionTask action = new ActionTask(ActionQueueType.EVENT);
        action.payload = record;
        enqueueAction(action);
    }

    /**
     * Stores the page as currentPage and records the resume time on the caller's thread; onPause
     * matches against both. The PAGE_START task carries the same time, so the session is opened or
     * refreshed with it on the ActionReaper.
     */
    public void onResume(PageInfo page) {
        if (initialized && page != null) {
            if (this.currentPage != null) {
                Logger.w("onPause not call on " + this.currentPage.pageName, null);
            }
            long now = lastPageResumeTime = System.currentTimeMillis();
            this.currentPage = page;
            Logger.d("onResume " + page.pageName, null);
            ActionTask action = new ActionTask(ActionQueueType.PAGE_START);
            action.eventTime = now;
            enqueueAction(action);
        }
    }

    /**
     * Duration is the number of whole seconds since lastPageResumeTime, with a minimum of 1: a
     * resume at 10,000 ms and a pause at 12,500 ms give 2. A pause whose pageId does not match the
     * current page is treated as lasting 1010 ms, so it records 1 second.
     */
    public void onPause(PageInfo page) {
        if (initialized && page != null) {
            final String pageName = page.pageName;
            long now = System.currentTimeMillis();

            PageInfo tmpPage = currentPage;
            if (tmpPage == null || (tmpPage != null && tmpPage.pageId != page.pageId)) {
                Logger.w("unmatched onPause: " + pageName + " " + (tmpPage != null ? tmpPage.pageName : "(null)"),
                        null);
                lastPageResumeTime = now - 1010L;
            }
            this.currentPage = null;

            int duration = (int) ((now - lastPageResumeTime) / 1000L);
            if (duration <= 0) {
                duration = 1;
            }
            lastPageResumeTime = now;
            Logger.v("onPause " + duration + " " + pageName, null);
            TimingRecord record = new TimingRecord();
            record.name = pageName;
            record.duration = duration;
            ActionTask action = new ActionTask(ActionQueueType.PAGE_END);
            action.payload = record;
            action.eventTime = now;
            enqueueAction(action);
        }
    }

    /**
     * Writes to prefs only when the value changed, so repeated identical updates cost no disk
     * write.
     */
    void saveUserAgent(String userAgent) {
        if (!StringUtils.isEmpty(userAgent) && !userAgent.equals(DeviceInfo.sUserAgent)) {
            DeviceInfo.sUserAgent = userAgent;
            SharedPreferences.Editor editor = PrefsKeys.getPrefs(mContext).edit();
            editor.putString("user_agent", userAgent);
            editor.commit();
        }
    }

    void saveDnsReportTime(long time) {
        SharedPreferences.Editor editor = mContext.getSharedPreferences(PrefsKeys.PREFS_NAME, Context.MODE_PRIVATE).edit();
        editor.putLong("dns_report_time", time);
        editor.commit();
    }

    /**
     * Misc logs need a saved session (id above 0). Without one they are reported as f_block, or as
     * f_not_init before initialization. Oversized JSON is still inserted, and a negative row id
     * from the insert is reported as f_db_insert.
     */
    void saveMiscLog(String logType, JSONObject data) {
        try {
            long sessionId;
            if (currentSession != null) {
                sessionId = currentSession.id;
            } else {
                sessionId = 0L;
            }
            if (initialized && sessionId > 0L && !StringUtils.isEmpty(logType) && data != null) {
                String json = data.toString();
                long rowId = DBHelper.getInstance(mContext).insertMiscLog(sessionId, logType, json);
                if (json != null && json.length() > 50000) {
                    LogTraceDispatcher.dispatch(5, 0, new Object[]{"misc", logType, "", Integer.valueOf(json.length())});
                    MonitorHelper.report(Monitor.Key.log_data, Monitor.State.f_log_size_limit);
                }
                if (rowId < 0L) {
                    MonitorHelper.report(Monitor.Key.log_data, Monitor.State.f_db_insert);
                }
            } else if (!initialized) {
                MonitorHelper.report(Monitor.Key.log_data, Monitor.State.f_not_init);
            } else {
                MonitorHelper.report(Monitor.Key.log_data, Monitor.State.f_block);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Runs on the ActionReaper and carries out each queued task; session, header and database
     * state change here. When logs are disabled and page events are not allowed, page, event and
     * misc-log tasks are dropped silently before anything else.
     */
    void handleAction(ActionTask task) {
        if (sDisableLogs && !sAllowPageEvents && (ActionQueueType.PAGE_START == task.type
                || ActionQueueType.PAGE_END == task.type || ActionQueueType.EVENT == task.type
                || ActionQueueType.SAVE_MISC_LOG == task.type)) {
            return;
        }
        // After that check, an uninitialized or stopped AppLog drops the task; only event tasks
        // are reported, under their category.
        if (!initialized) {
            if (task != null && task.payload instanceof EventRecord) {
                EventRecord record = (EventRecord) task.payload;
                MonitorHelper.report(record.category, Monitor.State.f_not_init);
            }
            return;
        }
        if (sStopped) {
            if (task != null && task.payload instanceof EventRecord) {
                EventRecord record = (EventRecord) task.payload;
                MonitorHelper.report(record.category, Monitor.State.f_stop);
            }
            return;
        }
        switch (task.type) {
            case EVENT:
                if (task.payload instanceof EventRecord) {
                    saveEvent((EventRecord) task.payload);
                }
                break;
            // A page start opens or refreshes the session as a page session (crashed = false).
            // This marks the session active, so checkSessionTimeout will not end it before the
            // matching page end.
            case PAGE_START: {
                ensureSession(task.eventTime, false);
                long eventTime = task.eventTime;
                Session session = this.currentSession;
                String sessionValue = session != null ? session.value : "";
                PageLifecycleTracker.getInstance(mContext).onPageStart(eventTime, sessionValue);
                wakeSenderIfStale();
                break;
            }
            // The page end stores the duration and marks the session inactive, with lastActive set
            // to the pause time; this starts the session timeout clock.
            case PAGE_END: {
                long eventTime = task.eventTime;
                Session session = this.currentSession;
                String sessionValue = session != null ? session.value : "";
                PageLifecycleTracker.getInstance(mContext).onPageEnd(eventTime, sessionValue);
                if (task.payload instanceof TimingRecord) {
                    savePageDuration((TimingRecord) task.payload, task.eventTime);
                }
                wakeSenderIfStale();
                break;
            }
            case SAVE_MISC_LOG:
                if (!StringUtils.isEmpty(task.logType) && task.payload instanceof JSONObject) {
                    saveMiscLog(task.logType, (JSONObject) task.payload);
                }
                break;
            case IMAGE_SAMPLE:
                if (task.payload instanceof ImageSample) {
                    addImageSample((ImageSample) task.payload);
                }
                break;
            case CONFIG_UPDATE:
                // requestConfig encodes isResponse as "true" or "false" in logType, and
                // Boolean.valueOf turns anything else into false.
                if (task.payload instanceof JSONObject) {
                    boolean isResponse = false;
                    try {
                        isResponse = Boolean.valueOf(task.logType);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    applyConfig((JSONObject) task.payload, isResponse);
                }
                notifyUiCallbackInternal(true);
                break;
            case UA_UPDATE:
                if (task.payload instanceof String) {
                    saveUserAgent((String) task.payload);
                }
                break;
            case SAVE_DNS_REPORT:
                if (task.eventTime > 0L) {
                    saveDnsReportTime(task.eventTime);
                }
                break;
            case CUSTOMER_HEADER_UPDATE:
                if (task.payload instanceof Bundle) {
                    Bundle bundle = (Bundle) task.payload;
                    // Keys are merged into the existing custom object, so a key sent again takes
                    // the newest value. The sender then gets a fresh filtered copy of the header,
                    // and sHeaderCopy is refreshed.
                    if (bundle.size() > 0 && sender != null) {
                        try {
                            JSONObject custom = header.optJSONObject("custom");
                            if (custom == null) {
                                custom = new JSONObject();
                            }
                            for (String key : bundle.keySet()) {
                                custom.put(key, bundle.get(key));
                            }
                            header.put("custom", custom);
                            if (sender != null) {
                                sender.updateHeader(new JSONObject(header, HeaderUtil.HEADER_KEYS));
                            }
                            refreshHeaderSnapshot();
                        } catch (Throwable t) {
                        }
                    }
                }
                break;
            case DEVICE_ID_UPDATE:
                // wasEmpty is taken before the header changes, so it tells whether this is the
                // first valid device id. Empty ids in the payload never clear existing ones.
                // Afterwards a forced async config fetch starts, with wasEmpty passed as
                // isResponse, so a first device id lets applyConfig trigger one more forced fetch.
                if (task.payload instanceof JSONObject) {
                    JSONObject payload = (JSONObject) task.payload;
                    boolean wasEmpty = isDeviceIdEmpty(header.optString("device_id", null));
                    String deviceId = payload.optString("device_id", null);
                    String installId = payload.optString("install_id", null);
                    if (!StringUtils.isEmpty(deviceId)) {
                        try {
                            header.put("device_id", deviceId);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    if (!StringUtils.isEmpty(installId)) {
                        try {
                            header.put("install_id", installId);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    if (sender != null) {
                        try {
                            sender.updateHeader(new JSONObject(header, HeaderUtil.HEADER_KEYS));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    refreshHeaderSnapshot();
                    sendLogBatch(true, true, wasEmpty);
                }
                break;
            case UPDATE_GOOGLE_AID:
                // Skipped when the value is empty or the sender does not exist yet. In child mode
                // the id is saved to prefs but kept out of the header.
                if (task.payload instanceof String) {
                    String googleAid = (String) task.payload;
                    if (StringUtils.isEmpty(googleAid) || sender == null) {
                        break;
                    }
                    try {
                        if (!googleAid.equals(header.optString("google_aid", null))) {
                            if (!sChildMode) {
                                header.put("google_aid", googleAid);
                                if (sender != null) {
                                    sender.updateHeader(new JSONObject(header, HeaderUtil.HEADER_KEYS));
                                }
                            }
                            mContext.getSharedPreferences(PrefsKeys.PREFS_NAME, Context.MODE_PRIVATE).edit()
                                    .putString("google_aid", googleAid).commit();
                        }
                    } catch (Throwable t) {
                    }
                }
                break;
            case UPDATE_APP_LANGUAGE_REGION:
                if (task.payload instanceof JSONObject) {
                    JSONObject payload = (JSONObject) task.payload;
                    String language = payload.optString("app_language", null);
                    String region = payload.optString("app_region", null);
                    // Both updates run before the check, so language and region are each saved
                    // even when the first one changed. If either changed, DeviceRegister is asked
                    // to resend device info.
                    boolean languageChanged = updateAppLanguage(language);
                    boolean regionChanged = updateAppRegion(region);
                    if (languageChanged || regionChanged) {
                        DeviceRegister register = DeviceRegister.sInstance;
                        if (register != null) {
                            register.registerService.updateDeviceInfo();
                            Logger.d("updateDeviceInfo call  device_register", null);
                        }
                        Logger.d("updateDeviceInfo call device_register", null);
                    }
                }
                break;
            case CLEAR_WHEN_SWITCH_CHILD_MODE: {
                // eventTime carries the new child-mode flag (above 0 means on). Turning child mode
                // on strips the device identifiers from the header before DeviceInfo refills it.
                // The database is cleared and the current session dropped; a new session then
                // starts with the old session's crashed flag, or true when there was no session.
                // doneLatch releases a caller waiting for the switch.
                boolean childMode = task.eventTime > 0L;
                DeviceRegister.sChildMode = childMode;
                DeviceRegister register = DeviceRegister.sInstance;
                if (DeviceRegister.sInitialized && register != null && register.registerService != null) {
                    DeviceRegister.sCachedInfo = null;
                    register.registerService.clearForChildMode(childMode);
                }
                if (childMode) {
                    header.remove("openudid");
                    header.remove("google_aid");
                    header.remove("device_id");
                    header.remove("install_id");
                }
                updateHeaderForChildMode(mContext, childMode);
                DBHelper.getInstance(mContext).clearAll();
                Session session = this.currentSession;
                boolean crashed = session != null ? session.crashed : true;
                this.currentSession = null;
                ensureSession(System.currentTimeMillis(), crashed);
                if (task.doneLatch != null) {
                    task.doneLatch.countDown();
                }
                break;
            }
            case RESET_WHEN_SWITCH_CHILD_MODE: {
                ResetListener listener = null;
                long resetValue;
                // When present, the payload is a Pair of the ResetListener and a Long reset value.
                // Without it, the value is 0 and no listener is passed.
                if (task.payload instanceof Pair) {
                    listener = (ResetListener) ((Pair) task.payload).first;
                    resetValue = (Long) ((Pair) task.payload).second;
                } else {
                    resetValue = 0L;
                }
                boolean childMode = task.eventTime > 0L;
                Register.register(mContext, sAppConfig.registerUrl, childMode, false);
                DeviceRegister.sChildMode = childMode;
                DeviceRegister register = DeviceRegister.sInstance;
                if (DeviceRegister.sInitialized && register != null && register.registerService != null) {
                    register.registerService.resetForChildMode(childMode, resetValue, listener);
                }
                updateHeaderForChildMode(mContext, childMode);
                if (task.doneLatch != null) {
                    task.doneLatch.countDown();
                }
                break;
            }
            case FLUSH_EVENT:
                // Asks the sender to flush by queuing a SessionEvent marked flush for the current
                // session; nothing happens without a session.
                if (this.currentSession != null) {
                    SessionEvent event = new SessionEvent();
                    event.startSession = this.currentSession;
                    event.flush = true;
                    enqueuePack(event);
                }
                break;
            case UPDATE_USER_UNIQUE_ID: {
                String userUniqueId = (String) task.payload;
                if (sender != null) {
                    try {
                        // An empty id removes user_unique_id from the header instead of storing an
                        // empty value. Nothing happens until the sender exists.
                        if (TextUtils.isEmpty(userUniqueId)) {
                            header.remove("user_unique_id");
                        } else {
                            header.put("user_unique_id", userUniqueId);
                        }
                        sender.updateHeader(new JSONObject(header, HeaderUtil.HEADER_KEYS));
                    } catch (Exception e) {
                    }
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Returns true only when the language differs from the header value, after updating the
     * header, the sender's copy and prefs. Empty input and exceptions return false.
     * updateAppRegion below follows the same steps for app_region.
     */
    private boolean updateAppLanguage(String language) {
        if (StringUtils.isEmpty(language)) {
            return false;
        }
        try {
            if (!language.equals(header.optString("app_language", null))) {
                header.put("app_language", language);
                if (sender != null) {
                    sender.updateHeader(new JSONObject(header, HeaderUtil.HEADER_KEYS));
                }
                mContext.getSharedPreferences(PrefsKeys.PREFS_NAME, Context.MODE_PRIVATE).edit()
                        .putString("app_language", language).commit();
                return true;
            }
        } catch (Throwable t) {
        }
        return false;
    }

    private boolean updateAppRegion(String region) {
        if (StringUtils.isEmpty(region)) {
            return false;
        }
        try {
            if (!region.equals(header.optString("app_region", null))) {
                header.put("app_region", region);
                if (sender != null) {
                    sender.updateHeader(new JSONObject(header, HeaderUtil.HEADER_KEYS));
                }
                mContext.getSharedPreferences(PrefsKeys.PREFS_NAME, Context.MODE_PRIVATE).edit()
                        .putString("app_region", region).commit();
                return true;
            }
        } catch (Throwable t) {
        }
        return false;
    }

    /**
     * Ends the current session when it is not active and has been idle for at least
     * sessionIntervalMs: with 30000 ms and lastActive at 100,000, a check at 131,000 ends it.
     * Crashed (event-only) sessions are never ended here. Image stats are flushed before
     * currentSession is cleared because flushImageStats reads it, and the ended session goes to
     * the sender as a SessionEvent.
     */
    void checkSessionTimeout() {
        Session last = currentSession;
        if (last != null && !last.crashed) {
            long now = System.currentTimeMillis();
            if (!currentSession.active && now - currentSession.lastActive >= sessionIntervalMs) {
                Session lastSession = currentSession;
                flushImageStats();
                currentSession = null;
                SessionEvent action = new SessionEvent();
                action.startSession = lastSession;
                enqueuePack(action);
            }
        }
    }

    /**
     * 把图片的统计信息转化为event保存
     */
    void flushImageStats() {
        Session session = currentSession;
        if (session == null) {
            return;
        }

        // Counters are read and reset atomically, so counts are discarded even when the session
        // has no database id. The stats row stores the success count in value and the failure
        // count in startTime, stamped with the session's lastActive.
        DBHelper db = DBHelper.getInstance(mContext);
        int success = imageSuccessCount.getAndSet(0);
        int failure = imageFailureCount.getAndSet(0);

        if (session != null && session.id > 0L) {
            if (success > 0 || failure > 0) {
                EventRecord record = new EventRecord();
                record.category = "image";
                record.tag = "stats";
                record.value = success;
                record.startTime = failure;
                record.timestamp = session.lastActive;
                record.sessionId = session.id;
                db.insertEvent(record);
            }

            // Without allowOldImageSample the samples are cleared before the loop, so only the
            // counters are written. Otherwise up to five samples become image/sample rows, with
            // url as label, network type as value and time as startTime.
            if (!allowOldImageSample) {
                imageSamples.clear();
            }
            // at most 5 samples are saved
            int count = 0;
            Iterator<ImageSample> iterator = imageSamples.iterator();
            while (iterator.hasNext()) {
                ImageSample sample = iterator.next();
                EventRecord record = new EventRecord();
                record.category = "image";
                record.tag = "sample";
                record.label = sample.url;
                record.value = sample.networkType;
                record.startTime = sample.time;
                record.timestamp = sample.timestamp;
                record.sessionId = session.id;
                db.insertEvent(record);
                if (++count >= 5) {
                    break;
                }
            }
        }
        imageSamples.clear();
    }

    /**
     * Starts a new session in three cases: there is none; the current one is inactive and idle for
     * sessionIntervalMs; or the current one is crashed (event-only) and a page start arrives
     * (crashed = false). Otherwise a page start only marks the session active and moves
     * lastActive, and events (crashed = true) leave it untouched.
     */
    void ensureSession(long now, boolean crashed) {
        DBHelper db = DBHelper.getInstance(mContext);
        Session oldSession = currentSession;
        if (oldSession == null || ((!oldSession.active && now - currentSession.lastActive >= sessionIntervalMs)
                || (currentSession.crashed && !crashed))) {
            flushImageStats();

            // generate a new session
            oldSession = currentSession;
            Session session = new Session();
            session.value = UUID.randomUUID().toString();
            session.timestamp = now;
            // A new session restarts both sequence counters. The session's startTime takes the
            // first v3 index, so it is 0, and the next event_v3 saved gets 1.
            if (sInstance != null) {
                sInstance.eventIndex.set(0L);
                sInstance.eventV1Index.set(0L);
            }
            session.startTime = eventIndex.getAndIncrement();
            session.lastActive = session.timestamp;
            session.duration = 0;
            session.sessionKey = DeviceInfo.sessionTag;
            session.launchCount = DeviceInfo.getVersionCode();

            session.crashed = crashed;
            if (!crashed) {
                session.active = true;
            }

            // A failed insert (id not above 0) leaves no current session. saveEvent then reports
            // its events as f_no_session until a later insert succeeds.
            long sid = db.insertSession(session);
            if (sid > 0L) {
                session.id = sid;
                currentSession = session;
                dtR = session.value;
                Logger.i("start new session " + session.value, null);
                notifySessionListeners(sid);
            } else {
                currentSession = null;
            }

            // The sender gets a SessionEvent that pairs the ended session (which may be null) with
            // the new one. A crashed new session is not sent as endSession.
            if (oldSession != null || currentSession != null) {
                SessionEvent action = new SessionEvent();
                action.startSession = oldSession;
                if (sSessionImageLimit <= 0) {
                    sSessionImageLimit = 6;
                }
                Session current = currentSession;
                if (current != null && !current.crashed) {
                    action.endSession = currentSession;
                }
                enqueuePack(action);
            }
        } else {
            if (!crashed) {
                Session session = currentSession;
                session.active = true;
                session.lastActive = now;
            }
        }
    }

    private void notifySessionListeners(long sessionId) {
        List<Object> listeners = sSessionListeners;
        if (listeners == null) {
            return;
        }
        synchronized (listeners) {
            for (Object listener : sSessionListeners) {
            }
        }
    }

    /**
     * Page durations are stored only for page sessions. Besides the page row, the image counters
     * and samples are saved in prefs under stats_value, keyed by the session's value.
     * restoreSession reads them back if the process restarts with this as its last session.
     */
    void savePageDuration(TimingRecord record, long time) {
        Session session = currentSession;
        if (session == null) {
            Logger.w("no session when onPause: " + record.name, null);
            return;
        }
        if (session.crashed) {
            Logger.w("non-page session when onPause: " + record.name, null);
            return;
        }
        Session current = currentSession;
        current.active = false;
        current.lastActive = time;
        record.sessionId = current.id;
        DBHelper.getInstance(mContext).insertPage(record, time);
        try {
            // image stats are saved with the session so they can be restored after restart
            JSONObject stats = new JSONObject();
            int success = imageSuccessCount.get();
            int failure = imageFailureCount.get();
            stats.put("session_id", currentSession.value);
            stats.put("cnt_success", success);
            stats.put("cnt_failure", failure);
            JSONArray samples = new JSONArray();
            for (ImageSample sample : imageSamples) {
                JSONObject item = new JSONObject();
                item.put("url", sample.url);
                item.put("networktype", sample.networkType);
                item.put("time", sample.time);
                item.put("timestamp", sample.timestamp);
                samples.put(item);
            }
            if (samples.length() > 0) {
                stats.put("samples", samples);
            }
            SharedPreferences.Editor editor = mContext.getSharedPreferences(PrefsKeys.PREFS_NAME, Context.MODE_PRIVATE).edit();
            editor.putString("stats_value", stats.toString());
            editor.commit();
        } catch (Exception e) {
        }
    }

    /**
     * Shares eventIndex with saveEvent, so the index put here and the indexes of saved event_v3
     * records form one sequence within a session. Does nothing before AppLog exists.
     */
    static void putEventIndex(JSONObject params) {
        if (sInstance != null) {
            long index = sInstance.eventIndex.getAndIncrement();
            try {
                params.put("tea_event_index", index);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Events open a session with crashed = true when a new one is needed, so they never mark a
     * session active. event_v3 and other categories draw from separate counters. A record sent in
     * realtime skips the database. A stored record with a positive id may wake the sender, and a
     * negative id is reported as f_db_insert.
     */
    void saveEvent(EventRecord record) {
        ensureSession(record.timestamp, true);
        if (currentSession == null) {
            LogTraceDispatcher.dispatch(1, 4, null);
            MonitorHelper.report(record.category, Monitor.State.f_no_session);
            return;
        }
        if ("event_v3".equalsIgnoreCase(record.category)) {
            record.eventIndex = eventIndex.getAndIncrement();
        } else {
            record.eventIndex = eventV1Index.getAndIncrement();
        }
        record.sessionId = currentSession.id;
        if (tryRealtimeSend(record)) {
            return;
        }
        long id = DBHelper.getInstance(mContext).insertEvent(record);
        if (id > 0L) {
            record.id = id;
            wakeSenderIfStale();
        }
        if (id < 0L) {
            MonitorHelper.report(record.category, Monitor.State.f_db_insert);
        }
    }

    /**
     * Sends a record at once only if all of these hold: it was not tried before (uploaded is
     * false); at least 15 minutes (900000 ms) have passed since the last 5xx; it is event_v3; its
     * tag is in realtimeEvents; and its extra JSON has _event_v3 equal to 1. Returns true as soon
     * as the send is started, so saveEvent skips the database; the send outcome is handled inside
     * the started task.
     */
    private boolean tryRealtimeSend(EventRecord er) {
        try {
            if (er != null && !er.uploaded && (System.currentTimeMillis() - lastRetryTime) >= 900000L
                    && "event_v3".equalsIgnoreCase(er.category) && realtimeEvents != null
                    && realtimeEvents.size() > 0 && !StringUtils.isEmpty(er.tag)
                    && realtimeEvents.containsKey(er.tag) && !StringUtils.isEmpty(er.extra)) {
                JSONObject params = new JSONObject(er.extra);
                if (params.optInt("_event_v3", 0) == 1) {
                    JSONObject content = new JSONObject();
                    JSONObject event = new JSONObject();
                    if (params.has("nt")) {
                        event.put("nt", params.optInt("nt"));
                    }
                    // User fields are sent only for a positive user id. nt moves from params to
                    // the event level, and _event_v3 is dropped from params.
                    if (er.endTime > 0L) {
                        event.put("user_id", er.endTime);
                        event.put("user_is_login", er.retryCount);
                        event.put("user_type", er.priority);
                        event.put("user_is_auth", er.flags);
                    }
                    params.remove("nt");
                    params.remove("_event_v3");
                    event.put("event", er.tag);
                    event.put("params", params);
                    event.put("session_id", er.sessionId);
                    event.put("datetime", formatTime(er.timestamp));
                    JSONArray eventArray = new JSONArray();
                    eventArray.put(event);
                    content.put("event_v3", eventArray);
                    if (timeSyncInfo != null) {
                        content.put("time_sync", timeSyncInfo);
                    }
                    content.put("magic_tag", "ss_app_log");
                    content.put("header", HeaderUtil.buildHeader(mContext, header));
                    content.put("_gen_time", System.currentTimeMillis());
                    final String json = content.toString();
                    new com.bytedance.common.utility.b.c() {
                        @Override
                        public void run() {
                            super.run();
                            try {
                                // On failure, a copy marked uploaded = true is queued as a new
                                // EVENT, so saveEvent stores it in the database instead of trying
                                // realtime again. The copy gets a fresh event index and session id
                                // there.
                                if (!AppLog.this.sendRealtimeEvent(json)) {
                                    // 上传失败，重新入队保存
                                    EventRecord value = new EventRecord();
                                    value.category = er.category;
                                    value.tag = er.tag;
                                    value.label = er.label;
                                    value.value = er.value;
                                    value.startTime = er.startTime;
                                    value.uploaded = true;
                                    value.endTime = er.endTime;
                                    value.retryCount = er.retryCount;
                                    value.priority = er.priority;
                                    value.flags = er.flags;
                                    value.extra = er.extra;
                                    value.synced = er.synced;
                                    value.timestamp = er.timestamp;
                                    ActionTask action = new ActionTask(ActionQueueType.EVENT);
                                    action.payload = value;
                                    AppLog.this.enqueueAction(action);
                                    MonitorHelper.report(Monitor.Key.real_event, Monitor.State.f_net);
                                } else {
                                    MonitorHelper.report(Monitor.Key.real_event, Monitor.State.success);
                                    MonitorHelper.report(Monitor.Key.event_v3, Monitor.State.success);
                                }
                            } catch (Throwable t) {
                                t.printStackTrace();
                            }
                        }
                    }.start();
                    MonitorHelper.report(Monitor.Key.real_event, Monitor.State.init);
                    return true;
                }
            }
        } catch (Throwable t) {
        }

        return false;
    }

    /**
     * Tries the configured realtime URLs in order. An empty response moves on to the next URL; the
     * first non-empty response decides, and only magic_tag ss_app_log with message success counts
     * as true. Returns false when no URL is configured or every URL answers empty.
     */
    boolean sendRealtimeEvent(String msg) {
        try {
            Logger.d("send realtime event: " + msg, null);
            byte[] bytes = msg.getBytes("UTF-8");
            String response;

            if (sAppConfig.realtimeUrls == null || sAppConfig.realtimeUrls.length == 0) {
                return false;
            }
            for (String url : sAppConfig.realtimeUrls) {
                url = NetworkRequest.buildUrl(NetworkRequest.addCommonParams(url, true),
                        NetworkRequest.REALTIME_ENCODE_MODE);
                byte[] sentData = bytes.clone();

                final ConcurrentHashMap<String, String> timelyEventMap = sTimelyEventMap;
                // With a context and reporting allowed, the encoded post is used, falling back to
                // raw bytes on RuntimeException. Otherwise raw bytes are posted directly.
                if (mContext != null && allowReport()) {
                    try {
                        response = NetworkRequest.post(url, sentData, mContext, false, null, msg, timelyEventMap, false,
                                true);
                    } catch (RuntimeException e) {
                        MonitorHelper.report(Monitor.Key.real_event, Monitor.State.f_to_bytes);
                        response = NetworkRequest.postBytes(url, bytes, true, TT_DATA_B, false, timelyEventMap, false,
                                true);
                    }
                } else {
                    response = NetworkRequest.postBytes(url, bytes, true, TT_DATA_B, false, timelyEventMap, false, true);
                }
                if (response == null || response.length() == 0) {
                    continue;
                }
                JSONObject respJson = new JSONObject(response);
                if ("ss_app_log".equals(respJson.optString("magic_tag"))
                        && "success".equals(respJson.optString("message"))) {
                    return true;
                } else {
                    return false;
                }
            }
        } catch (Throwable t) {
            // 5xx: pause realtime sending for a while
            if (t instanceof CommonHttpException) {
                int respCode = ((CommonHttpException) t).getResponseCode();
                if (respCode >= 500 && respCode < 600) {
                    // tryRealtimeSend compares against this, so realtime sends resume 900000 ms
                    // (15 minutes) later.
                    this.lastRetryTime = System.currentTimeMillis();
                }
            }
            Logger.e("send realtime event exception: ", t);
        }
        return false;
    }

    /**
     * Keeps the five newest samples: adding a sixth removes the oldest first.
     */
    void addImageSample(ImageSample sample) {
        if (imageSamples.size() >= 5) {
            imageSamples.removeFirst();
        }
        imageSamples.add(sample);
    }

    /**
     * sHeaderCopy holds only the HeaderUtil.HEADER_KEYS fields of the header. The method is
     * synchronized, so concurrent refreshes publish one copy at a time.
     */
    synchronized void refreshHeaderSnapshot() {
        try {
            sHeaderCopy = new JSONObject(header, HeaderUtil.HEADER_KEYS);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs on the ActionReaper for each CONFIG_UPDATE. Each field is compared with the current
     * value. Changed fields are applied to this instance or to the sender, then written with one
     * prefs editor that is committed near the end, together with the config time and version.
     */
    void applyConfig(JSONObject config, boolean isResponse) {
        if (config == null) {
            return;
        }
        lastConfigTime = System.currentTimeMillis();
        lastConfigVersion = mVersionCode;
        try {
            // server_time is paired with the local time in seconds and kept in timeSyncInfo, which
            // is used for realtime payloads and by the sender.
            long serverTime = config.optLong("server_time");
            if (serverTime > 0L) {
                JSONObject timeSync = new JSONObject();
                timeSync.put("server_time", serverTime);
                timeSync.put("local_time", System.currentTimeMillis() / 1000L);
                timeSyncInfo = timeSync;
                if (sender != null) {
                    sender.updateTimeSync(timeSyncInfo); // 同步服务器当前时间给sender
                }
            }
        } catch (Exception e) {
            // Ignore
        }

        JSONObject innerConfig = config.optJSONObject("config");
        if (innerConfig == null) {
            innerConfig = new JSONObject();
        }

        String allowPushListString = null;
        try {
            // A present allow_push_list replaces the whole set, keeping positive ids only, and its
            // JSON text is saved.
            JSONArray pushList = innerConfig.optJSONArray("allow_push_list");
            if (pushList != null) {
                synchronized (sLock) {
                    fillAllowPushSet(allowPushSet, pushList);
                }
                allowPushListString = pushList.toString();
                allowPushListJson = allowPushListString;
            }
        } catch (Exception e) {
        }

        /*
         * 两种格式
         *  1. boolean类型（true或false）
         *  2. "allow_old_image_sample":1 or 0
         */
        boolean mAllowOldImageSample = false;
        // The flag accepts a number or a boolean. A number of 1 or more means true and 0 means
        // false; for a non-numeric value such as true, optInt returns -1, so optBoolean decides.
        if (innerConfig != null && !innerConfig.isNull("allow_old_image_sample")) {
            int anInt = innerConfig.optInt("allow_old_image_sample", -1);
            if (anInt >= 1) {// 字段类型为int
                mAllowOldImageSample = true;
            } else if (anInt == 0) {
                mAllowOldImageSample = false;
            } else {// 字段类型为boolean
                mAllowOldImageSample = innerConfig.optBoolean("allow_old_image_sample", false);
            }
        }
        boolean imageSampleChanged = false;
        if (mAllowOldImageSample != allowOldImageSample) {
            allowOldImageSample = mAllowOldImageSample;
            imageSampleChanged = true;
        }

        boolean needUpdate = false;
        // session_interval is in seconds, and only 15 to 300 is accepted: 60 gives 60000 ms, while
        // 10 or a missing field keeps the current value.
        long sessionIntervalSeconds = innerConfig.optLong("session_interval", 0L);
        long sessionInterval;
        if (sessionIntervalSeconds >= 15L && sessionIntervalSeconds <= 300L
                && (sessionInterval = sessionIntervalSeconds * 1000L) != sessionIntervalMs) {
            sessionIntervalMs = sessionInterval;
            needUpdate = true;
        }

        // batch_event_interval is in seconds, with 60 as the default, and a value outside 10 to
        // 300 seconds is ignored. When a valid sBatchIntervalOverride is set, the sender receives
        // it instead.
        long batchInterval = innerConfig.optLong("batch_event_interval", 60L) * 1000L;
        if (isValidInterval(batchInterval) && batchInterval != this.batchEventIntervalMs) {
            this.batchEventIntervalMs = batchInterval;
            if (sender != null) {
                sender.setBatchInterval(
                        isValidInterval(sBatchIntervalOverride) ? sBatchIntervalOverride : this.batchEventIntervalMs);
            }
            needUpdate = true;
        }

        // fetch_interval is in seconds. Values outside 1800 to 172800 (30 minutes to 48 hours)
        // fall back to 21600 (6 hours) rather than keeping the current setting.
        long fetchInterval = innerConfig.optLong("fetch_interval", 21600L) * 1000L;
        if (fetchInterval < 1800000L || fetchInterval > 172800000L) {
            fetchInterval = 21600000L;
        }
        if (fetchInterval != this.fetchIntervalMs) {
            this.fetchIntervalMs = fetchInterval;
            needUpdate = true;
        }

        // A missing send_launch_timely reads as 0, which differs from the default 1 and so counts
        // as a change.
        int sendLaunchTimely = innerConfig.optInt("send_launch_timely");
        if (sendLaunchTimely != this.sendLaunchTimely) {
            this.sendLaunchTimely = sendLaunchTimely;
            if (this.sender != null) {
                sender.setLaunchTimely(this.sendLaunchTimely);
            }
            needUpdate = true;
        }

        int monitorPort = innerConfig.optInt("http_monitor_port");
        boolean portChanged = false;
        if (monitorPort > 0 && monitorPort != httpMonitorPort) {
            httpMonitorPort = monitorPort;
            portChanged = true;
        }

        // Any non-zero device_register_throttle turns the global RegisterController switch on; the
        // switch is saved only when it changed.
        boolean dr = innerConfig.optInt("device_register_throttle", 0) != 0;
        Logger.d("get_deviceRegisterThrottle: " + dr, null);
        boolean throttleChanged = false;
        if (dr != RegisterController.enabled) {
            Logger.d("change_deviceRegisterThrottle: " + RegisterController.enabled, null);
            RegisterController.enabled = dr;
            throttleChanged = true;
        }

        // 保存 event 过滤规则
        if (sEventFilterMode > 0) {
            sEventFilterV3 = EventFilter.create(mContext, innerConfig);
        }

        // -1：不存在，0: Open，>0: Close
        int forbidReportPhoneDetailInfo = innerConfig.optInt("forbid_report_phone_detail_info", -1);
        SharedPreferences.Editor editor = mContext.getSharedPreferences(PrefsKeys.PREFS_NAME, Context.MODE_PRIVATE).edit();
        // Only a present value (0 or more) is saved and applied. The header is rewritten and the
        // sender refreshed, so the new setting takes effect at once.
        if (forbidReportPhoneDetailInfo >= 0) {
            editor.putInt("forbid_report_phone_detail_info", forbidReportPhoneDetailInfo);
            forbidPhoneDetailInfo = forbidReportPhoneDetailInfo > 0;
            DeviceInfo.setForbidPhone(forbidPhoneDetailInfo);
            HeaderUpdater.updateHeader(header);
            refreshHeaderSnapshot();
            if (sender != null) {
                sender.refreshConfig();
            }
        }
        // The four interval settings are saved together whenever any of them changed, for
        // restoreSession to read on the next start.
        if (needUpdate) {
            editor.putLong("session_interval", this.sessionIntervalMs);
            editor.putLong("batch_event_interval", this.batchEventIntervalMs);
            editor.putLong("fetch_interval", this.fetchIntervalMs);
            editor.putInt("send_launch_timely", this.sendLaunchTimely);
        }
        if (allowPushListString != null) {
            editor.putString("allow_push_list", allowPushListString);
        }
        if (imageSampleChanged) {
            editor.putBoolean("allow_old_image_sample", allowOldImageSample);
        }
        if (portChanged) {
            editor.putInt("http_monitor_port", this.httpMonitorPort);
        }
        if (throttleChanged) {
            Logger.d("save_deviceRegisterThrottle: " + dr, null);
            editor.putBoolean("device_register_throttle", dr);
        }
        // 保存配置刷新时间
        editor.putLong("app_log_last_config_time", this.lastConfigTime);
        editor.putInt("app_log_last_config_version", this.lastConfigVersion);

        try {
            // The realtime list is rebuilt from every config; a missing or empty array clears it
            // both in memory and in prefs.
            JSONArray realtimeEventsArray = innerConfig.optJSONArray("real_time_events");
            this.realtimeEvents.clear();
            if (realtimeEventsArray != null && realtimeEventsArray.length() > 0) {
                int length = realtimeEventsArray.length();
                for (int i = 0; i < length; i++) {
                    String realtimeEvent = realtimeEventsArray.getString(i);
                    if (!StringUtils.isEmpty(realtimeEvent)) {
                        this.realtimeEvents.put(realtimeEvent, "timely");
                    }
                }
                editor.putString("real_time_events", realtimeEventsArray.toString());
            } else {
                editor.remove("real_time_events");
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        editor.commit();

        WeakReference<Object> callback = sUiCallback;
        if (callback != null) {
            callback.get();
        }
        notifyUiCallback();

        // The first config that arrives through a request flagged isResponse starts one more
        // forced async fetch; configFetched keeps this from repeating.
        if (isResponse && !configFetched) {
            configFetched = true;
            sendLogBatch(true, true, false);
        }
    }

    public void notifyUiCallback() {
        WeakReference<Object> callback = sUiCallback;
        if (callback != null) {
            callback.get();
        }
    }

    private void notifyUiCallbackInternal(boolean success) {
        WeakReference<Object> callback = sUiCallback;
        if (callback != null) {
            callback.get();
        }
    }

    /**
     * Clears the set first, then adds positive ids. A non-numeric entry throws JSONException and
     * leaves the set holding only the ids read before it.
     */
    void fillAllowPushSet(HashSet<Integer> allowSet, JSONArray ja) throws JSONException {
        if (allowSet != null && ja != null) {
            allowSet.clear();
            int cnt = ja.length();
            for (int i = 0; i < cnt; i++) {
                int id = ja.getInt(i);
                if (id > 0) {
                    allowSet.add(id);
                }
            }
        }
    }

    /**
     * 读取保存的配置信息
     */
    void loadConfigFromPrefs() {
        try {
            if (sAppInfo != null) {
                mVersionCode = sAppInfo.getVersionCode();
            }
            long now = System.currentTimeMillis();
            SharedPreferences sp = mContext.getSharedPreferences(PrefsKeys.PREFS_NAME, Context.MODE_PRIVATE);

            // The saved config time is trusted only when it was recorded under the current version
            // code. A time in the future is capped to now, so a clock moved back does not delay
            // the next fetch.
            lastConfigVersion = sp.getInt("app_log_last_config_version", 0);
            if (lastConfigVersion == mVersionCode) {
                long savedConfigTime = sp.getLong("app_log_last_config_time", 0L);
                lastConfigTime = savedConfigTime <= now ? savedConfigTime : now;
            }
            try {
                String pushListJson = sp.getString("allow_push_list", null);
                allowPushListJson = pushListJson;
                if (pushListJson != null) {
                    synchronized (sLock) {
                        fillAllowPushSet(allowPushSet, new JSONArray(pushListJson));
                    }
                }
            } catch (Exception e) {
                Logger.e("load allow_push_list exception: ", e);
            }

            allowOldImageSample = sp.getBoolean("allow_old_image_sample", false);

            try {
                String realTimeEventsJson = sp.getString("real_time_events", null);
                if (!StringUtils.isEmpty(realTimeEventsJson)) {
                    JSONArray realTimeEventsArray = new JSONArray(realTimeEventsJson);
                    if (realTimeEventsArray.length() > 0) {
                        int length = realTimeEventsArray.length();
                        for (int i = 0; i < length; i++) {
                            String realtimeEvent = realTimeEventsArray.getString(i);
                            if (!StringUtils.isEmpty(realtimeEvent)) {
                                this.realtimeEvents.put(realtimeEvent, "timely");
                            }
                        }
                    }
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
        }
    }

    /**
     * 读取保存的间隔配置和上次session的图片统计信息
     */
    void restoreSession(Session lastSession) {
        try {
            imageSamples.clear();
            SharedPreferences sp = mContext.getSharedPreferences(PrefsKeys.PREFS_NAME, Context.MODE_PRIVATE);
            // Only 15 to 300 seconds is accepted for the saved session interval; otherwise the
            // current value stays. A valid sBatchIntervalOverride replaces the saved batch
            // interval. sEventFilterMode is loaded here, before startLogReaper decides how to
            // build the event filter.
            long sessionInterval = sp.getLong("session_interval", 30000L); // default to 30s
            if (sessionInterval >= 15000L && sessionInterval <= 300000L) {
                sessionIntervalMs = sessionInterval;
            }
            batchEventIntervalMs = sp.getLong("batch_event_interval", 60000L);
            if (isValidInterval(sBatchIntervalOverride) && batchEventIntervalMs != sBatchIntervalOverride) {
                batchEventIntervalMs = sBatchIntervalOverride;
            }
            sendLaunchTimely = sp.getInt("send_launch_timely", 1);

            sEventFilterMode = sp.getInt("event_filter", 0);

            fetchIntervalMs = sp.getLong("fetch_interval", 21600000L);

            httpMonitorPort = sp.getInt("http_monitor_port", 0);

            RegisterController.enabled = sp.getBoolean("device_register_throttle", false);
            // Image stats are restored only when a last session exists and the saved stats_value
            // belongs to it (same session value). Counters are added, and at most five samples are
            // read, skipping any with an empty url.
            if (lastSession == null) {
                return;
            }

            String statsJsonValue = sp.getString("stats_value", null);
            if (StringUtils.isEmpty(statsJsonValue)) {
                return;
            }
            JSONObject stats = new JSONObject(statsJsonValue);
            String session_id = stats.optString("session_id", null);
            if (session_id != null && session_id.equals(lastSession.value)) {

                int success = stats.optInt("cnt_success", 0);
                int failure = stats.optInt("cnt_failure", 0);
                if (success > 0) {
                    imageSuccessCount.addAndGet(success);
                }
                if (failure > 0) {
                    imageFailureCount.addAndGet(failure);
                }
                if (stats.isNull("samples")) {
                    return;
                }
                JSONArray samples = stats.getJSONArray("samples");
                int imageCount = samples.length();
                if (imageCount > 5) {
                    imageCount = 5;
                }
                int i = 0;
                while (i < imageCount) {
                    // A sample missing networktype, time or timestamp throws and ends the restore,
                    // keeping the samples added so far.
                    JSONObject de = samples.getJSONObject(i);
                    String url = de.optString("url", null);
                    int nt = de.getInt("networktype");
                    long t = de.getLong("time");
                    long timestamp = de.getLong("timestamp");
                    if (!StringUtils.isEmpty(url)) {
                        ImageSample sample = new ImageSample(url, nt, t, timestamp);
                        imageSamples.add(sample);
                    }
                    i++;
                }
            }
        }
        // catch all exceptions
        catch (Exception e) {
        }
    }

    /**
     * Runs requestConfig, then clears configQueryInProgress and wakes threads waiting on
     * sConfigLock, so a failed request does not block later fetches. total_success is measured
     * from the first attempt since the last success, and success from the start of this attempt.
     */
    boolean doConfigRequest(String body, boolean isResponse, long startTime) {
        sInConfigRequest.set(Boolean.TRUE);
        boolean success = requestConfig(body, isResponse);
        if (success) {
            long now = System.currentTimeMillis();
            if (sConfigRequestStartTime > 0L) {
                MonitorHelper.report(Monitor.Key.config, Monitor.State.total_success, now - sConfigRequestStartTime);
                sConfigRequestStartTime = 0L;
            }
            MonitorHelper.report(Monitor.Key.config, Monitor.State.success, now - startTime);
        }
        synchronized (sConfigLock) {
            configQueryInProgress = false;
            try {
                sConfigLock.notifyAll();
            } catch (Exception e) {
            }
        }
        sInConfigRequest.remove();
        if (!success) {
            notifyUiCallbackInternal(false);
        }
        return success;
    }

    /**
     * Builds the body, adding event_filter with a key and iv when filter mode is on, and logs it
     * without the key and iv. A request within 10 minutes (600000 ms) of the previous one is
     * marked as a retry. Returns true once a response with magic_tag ss_app_log has been queued as
     * CONFIG_UPDATE, before that response is applied.
     */
    boolean requestConfig(String body, boolean isResponse) {
        String[] keyIv;
        byte[] bytes;
        boolean isRetry;
        try {
            JSONObject request = new JSONObject(body);
            keyIv = fillKeyIvForEncryptResp(request, false);
            String json = request.toString();
            // the response key and iv are kept out of the log
            JSONObject loggable = new JSONObject(json);
            loggable.remove("key");
            loggable.remove("iv");
            Logger.d("app_log_config: " + loggable.toString(), null);
            bytes = json.getBytes("UTF-8");
            long now = System.currentTimeMillis();
            isRetry = now - sLastConfigRequestTime < 600000L;
            sLastConfigRequestTime = now;
        } catch (Throwable t) {
            MonitorHelper.report(Monitor.Key.config, Monitor.State.f_exception);
            Logger.e("updateConfig exception: ", t);
            return false;
        }
        try {
            String response = null;
            boolean useFallbackUrl = false;
            // the second attempt goes to the fallback url
            for (int attempt = 0; attempt < 2; attempt++) {
                byte[] sentData = bytes.clone();
                String url = sAppConfig.configUrl;
                if (useFallbackUrl) {
                    url = sAppConfig.configFallbackUrl;
                }
                url = NetworkRequest.buildUrl(NetworkRequest.addCommonParams(url, true),
                        NetworkRequest.CONFIG_ENCODE_MODE);
                Throwable error;
                try {
                    // Without a context, or with reporting off, raw bytes go straight out; a retry
                    // is flagged by the config_retry URL parameter.
                    if (mContext == null || !allowReport()) {
                        if (isRetry) {
                            url = url + "&config_retry=b";
                        }
                        response = NetworkRequest.postBytesDirect(url, bytes, true, TT_DATA_B, false, false, false);
                        break;
                    }
                    try {
                        response = NetworkRequest.post(url, sentData, mContext, isRetry, keyIv, null, null, false,
                                false);
                        break;
                    } catch (RuntimeException e) {
                        // encoding failed, send the plain bytes instead
                    }
                    MonitorHelper.report(Monitor.Key.config, Monitor.State.f_to_bytes);
                    if (isRetry) {
                        url = url + "&config_retry=b";
                    }
                    response = NetworkRequest.postBytesDirect(url, bytes, true, TT_DATA_B, false, false, false);
                    break;
                } catch (Throwable t) {
                    error = t;
                }
                // The first failure is reported as f_net. A 5xx stores the current time as the
                // config time, so the next unforced fetch waits a full interval, and ends the
                // request without trying the fallback URL. Any other error moves on to the
                // fallback URL once, then ends the request.
                if (attempt == 0) {
                    MonitorHelper.report(Monitor.Key.config, Monitor.State.f_net);
                }
                if (error instanceof CommonHttpException) {
                    int responseCode = ((CommonHttpException) error).getResponseCode();
                    if (responseCode >= 500 && responseCode < 600) {
                        // 5xx: treat as fetched so the next request waits a full interval
                        lastConfigTime = System.currentTimeMillis();
                        lastConfigVersion = mVersionCode;
                        SharedPreferences.Editor editor = mContext.getSharedPreferences(PrefsKeys.PREFS_NAME, Context.MODE_PRIVATE).edit();
                        editor.putLong("app_log_last_config_time", lastConfigTime);
                        editor.putInt("app_log_last_config_version", lastConfigVersion);
                        editor.commit();
                        throw error;
                    }
                }
                if (attempt > 0) {
                    throw error;
                }
                useFallbackUrl = true;
            }
            // A response without magic_tag ss_app_log is rejected as f_resp_error, and so is an
            // empty one.
            if (response != null && response.length() != 0) {
                Logger.v("app_log_config response: " + response, null);
                JSONObject respJson = new JSONObject(response);
                if (!"ss_app_log".equals(respJson.optString("magic_tag"))) {
                    MonitorHelper.report(Monitor.Key.config, Monitor.State.f_resp_error);
                    return false;
                }
                ActionTask action = new ActionTask(ActionQueueType.CONFIG_UPDATE);
                action.payload = respJson;
                action.logType = String.valueOf(isResponse);
                enqueueAction(action);
                return true;
            }
            MonitorHelper.report(Monitor.Key.config, Monitor.State.f_resp_error);
            return false;
        } catch (Throwable t) {
            MonitorHelper.report(Monitor.Key.config, Monitor.State.f_exception);
            Logger.e("updateConfig exception: ", t);
            return false;
        }
    }

    /**
     * Unforced config check: appBackground selects async, and immediate is passed on as
     * isResponse.
     */
    void trySend(boolean appBackground, boolean immediate) {
        sendLogBatch(appBackground, false, immediate);
    }

    /**
     * Despite its name, this schedules a config fetch, not an event upload. Nothing happens while
     * a fetch is running, or until the header has both device_id and install_id.
     */
    void sendLogBatch(boolean async, boolean force, final boolean isResponse) {
        if (configQueryInProgress) {
            return;
        }
        JSONObject header = this.header;
        if (header == null) {
            return;
        }
        if (NetworkRequest.isEmpty(header.optString("device_id", null))) {
            return;
        }
        if (StringUtils.isEmpty(this.header.optString("install_id", null))) {
            return;
        }
        long now = System.currentTimeMillis();
        long fetchInterval = this.fetchIntervalMs;
        long minQueryGap = 60000L;
        // Unforced fetches wait fetchInterval since the last config and the query gap since the
        // last attempt. The gap is 60 s, or 180 s when lastConfigVersion matches the current
        // version code. Forced fetches respect the gap only when an attempt was made after the
        // last applied config: with the same version, an attempt 100 s ago that came after the
        // last config blocks a forced fetch, since 100 s is under 180 s.
        boolean sameVersion = lastConfigVersion == mVersionCode;
        // fetchInterval doubles when adaptive fetch is on, lastPageResumeTime is negative and the
        // version matches.
        if (!sDisableAdaptiveFetch && lastPageResumeTime < 0L && sameVersion) {
            fetchInterval = 2L * this.fetchIntervalMs;
        }
        if (sameVersion) {
            minQueryGap = 180000L;
        }
        if (!force) {
            if (now - lastConfigTime < fetchInterval) {
                return;
            }
            if (now - lastQueryTime < minQueryGap) {
                Logger.d("next query time : "
                        + DateFormat.getDateTimeInstance().format(new Date(lastQueryTime + minQueryGap)), null);
                return;
            }
        } else if (lastQueryTime > lastConfigTime && now - lastQueryTime < minQueryGap) {
            return;
        }
        try {
            final long startTime = System.currentTimeMillis();
            // sConfigRequestStartTime is set on the first attempt after a success, before the
            // disabled and network checks, so total_success also counts time spent waiting.
            if (sConfigRequestStartTime <= 0L) {
                sConfigRequestStartTime = startTime;
            }
            if (sConfigDisabled) {
                return;
            }
            if (!NetworkUtils.isNetworkAvailable(mContext)) {
                MonitorHelper.report(Monitor.Key.config, Monitor.State.f_no_network);
                return;
            }
            // lastQueryTime and configQueryInProgress are set before the body is built;
            // doConfigRequest clears the flag when the request ends.
            lastQueryTime = now;
            configQueryInProgress = true;
            JSONObject requestHeader = new JSONObject(this.header, HeaderUtil.HEADER_KEYS);
            String userAgent = DeviceInfo.getUserAgent(mContext);
            if (!StringUtils.isEmpty(userAgent)) {
                requestHeader.put("user_agent", userAgent);
            }
            JSONObject content = new JSONObject();
            content.put("magic_tag", "ss_app_log");
            content.put("header", requestHeader);
            content.put("_gen_time", System.currentTimeMillis());
            if (sPhotoInfoEnabled) {
                PhotoInfoProvider provider = sPhotoInfoProvider;
                if (provider != null) {
                    JSONObject photoInfo = provider.getPhotoInfo();
                    if (photoInfo != null) {
                        content.put("photoinfo", photoInfo);
                    }
                }
            }
            final String json = content.toString();
            // async runs the request on a new thread so the caller does not block on the network;
            // otherwise the request runs on the calling thread.
            if (async) {
                new PthreadThread() {
                    @Override
                    public void run() {
                        AppLog.this.doConfigRequest(json, isResponse, startTime);
                    }
                }.start();
            } else {
                doConfigRequest(json, isResponse, startTime);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Called from the ActionReaper before its loop. DeviceRegister is configured and started
     * first, and a failure there is only printed. The header fill result becomes initialized, the
     * last stored session is restored with its prefs, pending custom headers are added, and then
     * the EventSender is created and started with a filtered copy of the header. Returns false
     * only when an exception escapes, and that stops the reaper.
     */
    boolean startLogReaper() {
        try {
            try {
                Context context = this.mContext;
                boolean forbidPhone = this.forbidPhoneDetailInfo;
                EventV3Listener v3Listener = new EventV3Listener() {
                    @Override
                    public void onEventV3(String eventName, JSONObject params) {
                        EventV3Sender.onEventV3(eventName, params);
                    }
                };
                boolean enableCollect = AppLog.sEnableCollect;
                boolean disableAdaptive = AppLog.sDisableAdaptiveFetch;
                boolean childMode = AppLog.sChildMode;
                DeviceRegister.setForbidPhone(forbidPhone);
                RegisterController.eventListener = v3Listener;
                DeviceInfo.eventListener = v3Listener;
                PrefsKeys.enableCollect = enableCollect;
                DeviceRegister.disableAdaptive = disableAdaptive;
                DeviceRegister.init(context, childMode);
            } catch (Exception e) {
                e.printStackTrace();
            }
            initialized = fillHeaderInfo(header, this.mContext);

            DBHelper db = DBHelper.getInstance(this.mContext);

            // load上次进程的session
            currentSession = db.getLastSession(0L);

            restoreSession(currentSession);
            notifyUiCallback();

            // A restored session is announced to the sender by a PauseEvent whose pauseTime field
            // holds the session's database id.
            if (currentSession != null) {
                Logger.i("start with last session " + currentSession.value, null);
                PauseEvent action = new PauseEvent();
                action.pauseTime = currentSession.id;
                enqueuePack(action);
            }

            // 应用初始化之前设置的自定义header
            try {
                Bundle customHeader = new Bundle();
                synchronized (sPendingCustomHeader) {
                    customHeader.putAll(sPendingCustomHeader);
                }
                if (customHeader.size() > 0) {
                    JSONObject customJson = new JSONObject();
                    for (String key : customHeader.keySet()) {
                        customJson.put(key, customHeader.get(key));
                    }
                    // Pending headers replace any existing custom object with a fresh one built
                    // from the bundle.
                    header.put("custom", customJson);
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
            final JSONObject header = new JSONObject(this.header, HeaderUtil.HEADER_KEYS);
            sender = new EventSender(this.mContext, header, packQueue, mStopFlag, sSessionListeners, currentSession,
                    blockEventV1, blockEventV3);
            sender.setBatchInterval(batchEventIntervalMs);
            sender.setLaunchTimely(sendLaunchTimely);
            sender.start();

            // sEventFilterMode was loaded by restoreSession. Under the same version the cached
            // filter is used. Otherwise an empty filter is built, and lastConfigTime is zeroed so
            // that the next unforced check is due.
            if (sEventFilterMode > 0) {
                if (lastConfigVersion == mVersionCode) {
                    sEventFilterV3 = EventFilter.createFromCache(this.mContext);
                } else {
                    lastConfigTime = 0L; //强制触发一次配置更新
                    sEventFilterV3 = EventFilter.create(this.mContext, null);
                }
            }
            db.clearPending();
            return true;
        } catch (Exception e) {
            if (e instanceof SQLiteException) {
                MonitorHelper.report(Monitor.Key.database, Monitor.State.f_exception);
            }
            Logger.e("failed to start LogReaper: ", e);
            return false;
        }
    }

    public JSONObject getTimeSync() {
        return timeSyncInfo;
    }

    /**
     * Before DeviceRegister reports ready, only marks the request pending. The check is repeated
     * under the class monitor, so a concurrent onReady either sees the flag or has already set
     * ready. After that, a register request is sent at most once every 15 minutes, and only with a
     * network.
     */
    public static void flushPendingRegister(Context context) {
        if (!sDeviceRegisterReady) {
            synchronized (AppLog.class) {
                if (!sDeviceRegisterReady) {
                    sPendingDeviceRegister = true;
                    return;
                }
            }
        }
        sPendingDeviceRegister = false;

        long now = System.currentTimeMillis();
        if (now - sLastDeviceRegisterTime >= 900000L && NetworkUtils.isNetworkAvailable(context)) {
            sLastDeviceRegisterTime = now;
            Register.register(context, sAppConfig.registerUrl, sChildMode, sForceRefresh);
        }
    }

    public static String getAbSdkVersion() {
        UserIdTransformer transformer = sUserIdTransformer;
        if (transformer != null) {
            return transformer.encryptUserId(sUserId.toString());
        }
        return abSdkVersion;
    }

    /**
     * Lets DeviceInfo refill the header for the new mode, then hands the sender a filtered copy.
     */
    private void updateHeaderForChildMode(Context context, boolean childMode) {
        DeviceInfo.fillHeader(context, header, childMode);
        if (sender != null) {
            try {
                sender.updateHeader(new JSONObject(header, HeaderUtil.HEADER_KEYS));
            } catch (JSONException e) {
                Logger.e("updateHeader", e);
            }
        }
    }

    /**
     * For uid requests, asks for uid_enable when sUidEnabled is on; otherwise asks for
     * event_filter when the filter mode is above zero. Only in those cases, and only with
     * reporting allowed, is a key and iv pair generated. The pair is put into params when valid
     * and is returned as generated, and requestConfig passes it to NetworkRequest.post. Returns
     * null when no key is needed.
     */
    static String[] fillKeyIvForEncryptResp(JSONObject params, boolean forUid) {
        String[] keyIv = null;
        try {
            boolean needKey;
            if (forUid) {
                if (!sUidEnabled) {
                    needKey = false;
                } else {
                    params.put("uid_enable", 1);
                    needKey = true;
                }
            } else if (sEventFilterMode <= 0) {
                needKey = false;
            } else {
                params.put("event_filter", sEventFilterMode);
                needKey = true;
            }
            if (needKey && allowReport()) {
                keyIv = KeyIvProvider.generate();
                if (KeyIvProvider.isValid(keyIv)) {
                    params.put("key", keyIv[0]);
                    params.put("iv", keyIv[1]);
                }
            }
        } catch (JSONException e) {
            Logger.e("fillKeyIvForEncryptResp", e);
        }
        return keyIv;
    }

    /**
     * Valid batch intervals are 10000 to 300000 ms inclusive, so the -1 default of
     * sBatchIntervalOverride is invalid.
     */
    static boolean isValidInterval(long interval) {
        return interval >= 10000L && interval <= 300000L;
    }

    public interface UserIdTransformer {
        String encryptUserId(String rawUserId);
    }

    /** 队列任务线程 */
    final class ActionReaper extends PthreadThread implements DeviceRegister.Callback {
        private boolean hasPending;

        public ActionReaper() {
            super("ActionReaper");
        }

        @Override
        public void run() {
            RegisterController.register(this);

            if (!AppLog.this.startLogReaper()) {
                Logger.w("can not setup LogReaper", null);
                return;
            }
            AppLog.this.refreshHeaderSnapshot();
            AppLog.this.checkSessionTimeout();

            while (true) {
                ActionTask task;
                synchronized (AppLog.this.actionQueue) {
                    if (sStopped) {
                        break;
                    }
                    if (AppLog.this.actionQueue.isEmpty()) {
                        try {
                            if (hasPending) {
                                // wake up after the session interval to check session timeout
                                AppLog.this.actionQueue.wait(AppLog.this.sessionIntervalMs);
                            } else {
                                AppLog.this.actionQueue.wait();
                            }
                        } catch (InterruptedException e) {
                        }
                        if (sStopped) {
                            break;
                        }
                        task = AppLog.this.actionQueue.isEmpty() ? null : AppLog.this.actionQueue.poll();
                    } else {
                        task = AppLog.this.actionQueue.poll();
                    }
                }

                if (task != null) {
                    AppLog.this.handleAction(task);
                    hasPending = true;
                } else if (hasPending) {
                    hasPending = false;
                    AppLog.this.checkSessionTimeout();
                }

                AppLog.this.trySend(true, false);
            }
            Logger.w("ActionReadper quit", null);
        }

        @Override
        public void onDeviceIdUpdated(String deviceId, String iid) {
            ActionTask action = new ActionTask(ActionQueueType.DEVICE_ID_UPDATE);
            JSONObject payload = new JSONObject();
            try {
                payload.put("device_id", deviceId);
                payload.put("install_id", iid);
                action.payload = payload;
            } catch (JSONException e) {
                e.printStackTrace();
            }
            AppLog.this.enqueueAction(action);
            AppLog.this.deviceIdUpdated = true;
        }

        @Override
        public void onConfigRefresh(boolean notMatch, boolean tryConfig) {
            if (AppLog.this.deviceIdUpdated) { // config request is triggered by the DEVICE_ID_UPDATE action
                AppLog.this.deviceIdUpdated = false;
                return;
            }
            if (notMatch) {
                AppLog.this.sendLogBatch(false, true, tryConfig);
            }
        }

        @Override
        public void onReady(boolean ok) {
            boolean pending;
            synchronized (AppLog.class) {
                sDeviceRegisterReady = true;
                pending = sPendingDeviceRegister;
            }
            if (pending) {
                flushPendingRegister(AppLog.this.mContext);
            }
        }
    }

    public interface PhotoInfoProvider {
        JSONObject getPhotoInfo();
    }

    /**
     * One image sample. flushImageStats stores url as label, networkType as value, time as
     * startTime and timestamp as timestamp; savePageDuration writes the same four fields into
     * stats_value.
     */
    static final class ImageSample {

        public final String url;
        public final int networkType;
        public final long time;
        public final long timestamp;

        public ImageSample(String url, int networkType, long time, long timestamp) {
            this.url = url;
            this.networkType = networkType;
            this.time = time;
            this.timestamp = timestamp;
        }
    }

    /**
     * Unit of work for the ActionReaper, and payload's type depends on type. eventTime is the
     * event time for page tasks, the DNS report time, and for child-mode tasks the new mode (above
     * 0 means on). logType is the misc log type or, for CONFIG_UPDATE, "true" or "false".
     */
    public static final class ActionTask {

        public Object payload;
        public CountDownLatch doneLatch; // signal for clear or reset action when switch child mode
        public long eventTime;
        public String logType;
        public final ActionQueueType type;

        public ActionTask(ActionQueueType type) {
            this.type = type;
        }
    }

    /**
     * Task kinds dispatched by handleAction; nativeInt holds each kind's number.
     */
    public enum ActionQueueType {
        PAGE_START(0),
        PAGE_END(1),
        EVENT(2),
        IMAGE_SAMPLE(3),
        CONFIG_UPDATE(4),
        API_SAMPLE(5),
        UA_UPDATE(6),
        SAVE_ANR_TAG(7),
        SAVE_DNS_REPORT(8),
        SAVE_MISC_LOG(9),
        DEVICE_ID_UPDATE(10),
        CUSTOMER_HEADER_UPDATE(11),
        UPDATE_GOOGLE_AID(12),
        UPDATE_APP_LANGUAGE_REGION(13),
        CLEAR_WHEN_SWITCH_CHILD_MODE(14),
        RESET_WHEN_SWITCH_CHILD_MODE(15),
        FLUSH_EVENT(16),
        UPDATE_USER_UNIQUE_ID(17);

        final int nativeInt;

        ActionQueueType(int value) {
            this.nativeInt = value;
        }
    }

    /**
     * onPause compares pageId, not pageName, with the resumed page to decide whether the pause
     * matches.
     */
    public static final class PageInfo {

        public String pageName;
        public int pageId;

        public PageInfo(String pageName, int pageId) {
            this.pageName = pageName;
            this.pageId = pageId;
        }

        public PageInfo() {
        }
    }

    /**
     * allowReportSwitch selects the encoded post path and gates key generation for config
     * requests; allowFilter enables the block lists in recordEvent.
     */
    public interface ConfigSwitch {
        boolean allowUpload();

        boolean allowFilter();

        boolean allowReportSwitch();
    }
}
