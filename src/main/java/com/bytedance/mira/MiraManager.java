/*
 * Lazily created singleton that holds this process's plugin-framework state. init reads a
 * MiraParam, or a default one when none is given, to set logging and options. When the framework
 * is enabled and the process is the main or a plugin process, it replaces resources, installs the
 * class loader and initialises plugins. startHook installs hooks later and must follow init,
 * because it reads the stored MiraParam and the app context that Mira.init sets. Listener and
 * callback lists begin as the shared empty list and become CopyOnWriteArrayList on first
 * registration. Single callbacks are plain fields set by the app and read elsewhere.
 */
package com.bytedance.mira;

import android.app.Application;
import android.content.pm.ProviderInfo;
import android.os.Build;

import com.bytedance.mira.core.MiraResourcesManager;
import com.bytedance.mira.helper.ActivityThreadHelper;
import com.bytedance.mira.helper.AppStateHelper;
import com.bytedance.mira.helper.MiraThreadPoolHelper;
import com.bytedance.mira.helper.ProcessHelper;
import com.bytedance.mira.hook.MiraHookManager;
import com.bytedance.mira.log.MiraLogger;
import com.bytedance.mira.log.MiraMonitor;
import com.bytedance.mira.oat.BackgroundDexOatService;
import com.bytedance.mira.oat.Dex2OatHelper;
import com.bytedance.mira.plugin.PluginManager;
import com.bytedance.mira.util.ClassUtil;
import com.bytedance.mira.util.FieldUtils;
import com.bytedance.mira.util.OSUtil;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

public class MiraManager {

    private static final String TAG = "MiraManager";

    /**
     * Null until init runs. It is assigned once there, either the caller's object or a default
     * built from MiraParam.Builder.
     */
    private MiraParam mMiraParam;

    /**
     * Stops startHook from installing hooks twice. setStarted can overwrite it from outside.
     */
    private boolean mStart;
    /**
     * Set only as the last step of init. If init throws on a null application, it stays false and
     * a later call can try again.
     */
    private boolean mInit;
    // 插拔式 Instrumentation
    private MiraInstrumentationCallback mInstrumentationCallback;
    // 插拔式 ActivityThread H 处理消息
    private MiraHandlerMsgInterceptor mHandlerMsgInterceptor;
    // 插拔式 ConfigurationChanged
    private MiraConfigurationChangedCallback mConfigurationChangedCallback;
    // Mira 错误上报
    private MiraErrorReporter mMiraErrorReporter;

    // 支持透传 registerReceiver
    private List<MiraProxyReceiverCallback> mRegisterReceiverCallbacks = Collections.emptyList();
    // 支持透传 startActivity
    private List<MiraProxyActivityCallback> mStartActivityCallbacks = Collections.emptyList();

    // mira 插件事件监听器
    private List<MiraPluginEventListener> mPluginEventListeners = Collections.emptyList();

    // mira 插件即将加载事件监听器
    private List<MiraPluginBeforeLoadListener> mPluginEventBeforeLoadListeners = Collections.emptyList();

    /**
     * Only stored and returned here. Callers decide when it flips.
     */
    private boolean mAppOnCreatedEnd;

    /**
     * volatile so the double-checked read in getInstance never sees a reference to a half-built
     * instance.
     */
    private static volatile MiraManager sInstance;

    /**
     * Double-checked locking: the outer check skips the lock once the instance exists, and the
     * inner check stops two threads that both saw null from each creating one.
     */
    public static MiraManager getInstance() {
        if (sInstance == null) {
            synchronized (MiraManager.class) {
                if (sInstance == null) {
                    sInstance = new MiraManager();
                }
            }
        }
        return sInstance;
    }

    private MiraManager() {

    }

    /**
     * @param application context
     * @param miraParam   配置
     */
    synchronized void init(Application application, MiraParam miraParam) {
        // Repeat calls only log a warning. Because the method is synchronized, two first calls
        // cannot both pass this check.
        if (mInit) {
            MiraLogger.w("mira/init", "MiraManager mira has been inited!");
            return;
        }

        // Keeps the caller's original argument, so the log level is chosen before miraParam is
        // replaced by a default; a null argument gives level 4.
        final MiraParam tempParam = miraParam;

        MiraLogger.setLogLevel(tempParam == null ? 4 : tempParam.getLogLevel());

        // Start time for the init duration stored in MiraMonitor.sTimeInit below.
        long start = System.currentTimeMillis();

        // This check comes after the log level is set, so a null application still leaves logging
        // configured before the exception.
        if (application == null) {
            throw new IllegalArgumentException("context must be not null !!!");
        }
        if (miraParam == null) {
            // 默认 miraParam
            miraParam = new MiraParam.Builder().build();
            MiraLogger.i("mira/init", "MiraManager init, use default MiraParam");
        }

        mMiraParam = miraParam;

        MiraLogger.setDebug(mMiraParam.isDebug());

        MiraLogger.i("mira/init", "MiraManager init, context = " + application + ", miraParam = " + miraParam);

        // 多进程插件化，支持插件进程 补充
        if (mMiraParam.getSupportPluginProcNames().size() > 0) {
            // Added before the main-process and plugin-process checks further down in this method.
            MiraLogger.i("mira/init", "MiraManager addPluginProcNames");
            ProcessHelper.addPluginProcNames(miraParam.getSupportPluginProcNames());
        }

        // Needs all three conditions: the option is on, this is the main process, and
        // Dex2OatHelper accepts the current SDK level. Lifecycle callbacks are registered before
        // the background service is installed.
        if (mMiraParam.fastDex2Oat() && ProcessHelper.isMainProcess(application) && Dex2OatHelper.isOatRightVersion(Build.VERSION.SDK_INT)) {
            MiraLogger.i("mira/init", "MiraManager initFastDex2Oat");
            application.registerActivityLifecycleCallbacks(AppStateHelper.getsInstance());
            BackgroundDexOatService.getInstance().install(6);
        }

        // When disabled, all plugin setup is skipped, but the timing, the monitor task and mInit =
        // true still happen.
        if (mMiraParam.isEnable()) {
            // 宿主和插件进程都初始化 mira
            boolean shouldInit = ProcessHelper.isMainProcess(application)
                    || ProcessHelper.isPluginProcess(application);
            // Any other process gets only a log line, with no resource, class-loader or plugin
            // setup.
            if (shouldInit) {
                MiraLogger.i("mira/init", "MiraManager init process : " + ProcessHelper.getCurrentProcessName(application));
                // Runs before resource and class-loader setup in this branch.
                if (OSUtil.isAndroidPHigher()) {
                    disableApiWarningShownForAndroidP();
                }
                if (mMiraParam.shareRes()) {
                    // 替代系统资源
                    MiraResourcesManager.replaceApplicationRes(application);
                }
                if (mMiraParam.classLoaderHook()) {
                    MiraHookManager.getInstance().installMiraClassLoader();
                }
                // Runs last, after resources and the class loader have been replaced when those
                // options are on.
                PluginManager.getInstance().initPlugins();
            } else {
                MiraLogger.i("mira/init", "MiraManager can not init process : " + ProcessHelper.getCurrentProcessName(application));
            }

            // 支持在宿主注册 provider
            if (mMiraParam.supportRegisterProviderInHost()) {
                // This sits outside the shouldInit branch, so it runs in every process while the
                // framework is enabled, not only the main or plugin ones.
                removeNotExistProvider();
            }
        }

        // Elapsed milliseconds since start, for example 1000 to 1120 gives 120. A MiraMonitor task
        // is then queued on the single-thread pool to run 30 seconds later.
        MiraMonitor.sTimeInit = System.currentTimeMillis() - start;

        // mira自定义埋点，30s 发送
        MiraThreadPoolHelper.sSingleThreadPool.schedule(new MiraMonitor(), 30, TimeUnit.SECONDS);

        mInit = true;
    }

    /**
     * Sets ActivityThread's mHiddenApiWarningShown to true by reflection. Any exception is logged
     * and swallowed, so init carries on.
     */
    private void disableApiWarningShownForAndroidP() {
        // android P 内部 API 限制
        try {
            final Object activityThread = ActivityThreadHelper.currentActivityThread();
            FieldUtils.writeField(activityThread, "mHiddenApiWarningShown", true);
            MiraLogger.w("mira/init", "MiraManager disableApiWarningShownForAndroidP, true");
        } catch (Exception e) {
            MiraLogger.e("mira/init", "disableApiWarningShownForAndroidP failed", e);
        }
    }

    /**
     * Drops each provider whose class ClassUtil.isExist reports as missing. It removes through the
     * iterator, because list.remove inside the loop would throw ConcurrentModificationException.
     * Example: three providers with one missing logs size 2. Failures are logged, not thrown.
     */
    private void removeNotExistProvider() {
        try {
            List<ProviderInfo> providerInfoList = ActivityThreadHelper.getProviders();
            if (providerInfoList != null && providerInfoList.size() > 0) {
                for (Iterator<ProviderInfo> iterator = providerInfoList.iterator(); iterator.hasNext(); ) {
                    ProviderInfo providerInfo = iterator.next();
                    if (!ClassUtil.isExist(providerInfo.name)) {
                        MiraLogger.w("mira/init", "MiraManager ContentProvider not exist: " + providerInfo.name);
                        iterator.remove();
                    }
                }

                MiraLogger.i("mira/init", "MiraManager protectProviders, size = " + providerInfoList.size());
            }
        } catch (Exception e) {
            MiraLogger.e("mira/init", "MiraManager protectProviders failed.", e);
        }
    }

    /**
     * 启动 hook 流程
     */
    synchronized void startHook() {
        // A second call returns at once while mStart is true.
        if (mStart) {
            return;
        }
        // When the framework is disabled, mStart is never set, so every call repeats this check.
        if (mMiraParam.isEnable()) {
            long start = System.currentTimeMillis();
            // 宿主和插件进程都启动 hook
            boolean shouldInit = ProcessHelper.isMainProcess(Mira.getAppContext())
                    || ProcessHelper.isPluginProcess(Mira.getAppContext());
            // sTimeStart is recorded only in main and plugin processes, yet mStart becomes true in
            // any process once enabled.
            if (shouldInit) {
                MiraLogger.i("mira/init", "MiraManager start hook in process : " + ProcessHelper.getCurrentProcessName(Mira.getAppContext()));
                MiraHookManager.getInstance().installNeedHook();
                MiraMonitor.sTimeStart = System.currentTimeMillis() - start;
            }
            mStart = true;
        }
    }

    public void setStarted(boolean started) {
        this.mStart = started;
    }

    /**
     * Returns null before init has run.
     */
    public MiraParam getParam() {
        return mMiraParam;
    }

    public void setHandlerMsgInterceptor(MiraHandlerMsgInterceptor interceptor) {
        mHandlerMsgInterceptor = interceptor;
    }

    public MiraHandlerMsgInterceptor getHandlerMsgInterceptor() {
        return mHandlerMsgInterceptor;
    }

    public void registerPluginEventBeforeLoadListener(MiraPluginBeforeLoadListener listener) {
        // The initial Collections.emptyList() cannot be added to, so the first registration swaps
        // in a CopyOnWriteArrayList. Registering the same listener twice stores it twice.
        if (mPluginEventBeforeLoadListeners.isEmpty()) {
            mPluginEventBeforeLoadListeners = new CopyOnWriteArrayList<>();
        }
        mPluginEventBeforeLoadListeners.add(listener);
    }

    public void unregisterPluginEventBeforeLoadListener(MiraPluginBeforeLoadListener listener) {
        // Unregistering a listener that is not present does nothing. remove takes out one
        // occurrence.
        if (mPluginEventBeforeLoadListeners != null && mPluginEventBeforeLoadListeners.contains(listener)) {
            mPluginEventBeforeLoadListeners.remove(listener);
        }
    }

    /**
     * Returns the live list. Readers iterate a copy-on-write snapshot, or the empty list when
     * nothing is registered.
     */
    public List<MiraPluginBeforeLoadListener> getPluginEventBeforeLoadListeners() {
        return mPluginEventBeforeLoadListeners;
    }

    /**
     * Same first-use swap from the empty list as the before-load listeners.
     */
    public void registerPluginEventListener(MiraPluginEventListener listener) {
        if (mPluginEventListeners.isEmpty()) {
            mPluginEventListeners = new CopyOnWriteArrayList<>();
        }
        mPluginEventListeners.add(listener);
    }

    public void unregisterPluginEventListener(MiraPluginEventListener listener) {
        if (mPluginEventListeners != null && mPluginEventListeners.contains(listener)) {
            mPluginEventListeners.remove(listener);
        }
    }

    /**
     * Live list, safe to iterate while other threads register or unregister.
     */
    public List<MiraPluginEventListener> getPluginEventListeners() {
        return mPluginEventListeners;
    }

    @Deprecated
    public void setMiraErrorReporter(MiraErrorReporter reporter) {
        mMiraErrorReporter = reporter;
    }

    @Deprecated
    public MiraErrorReporter getMiraErrorReporter() {
        return mMiraErrorReporter;
    }

    public void setInstrumentationCallback(MiraInstrumentationCallback interceptor) {
        mInstrumentationCallback = interceptor;
    }

    public MiraInstrumentationCallback getInstrumentationCallback() {
        return mInstrumentationCallback;
    }

    public MiraConfigurationChangedCallback getConfigurationChangedCallback() {
        return mConfigurationChangedCallback;
    }

    public void setConfigurationChangedCallback(MiraConfigurationChangedCallback callback) {
        mConfigurationChangedCallback = callback;
    }

    /**
     * Same lazy CopyOnWriteArrayList creation as the listener lists.
     */
    public void registerMiraProxyReceiverCallback(MiraProxyReceiverCallback callback) {
        if (mRegisterReceiverCallbacks.isEmpty()) {
            mRegisterReceiverCallbacks = new CopyOnWriteArrayList<>();
        }
        mRegisterReceiverCallbacks.add(callback);
    }

    public void unregisterMiraProxyReceiverCallback(MiraProxyReceiverCallback callback) {
        if (mRegisterReceiverCallbacks != null && mRegisterReceiverCallbacks.contains(callback)) {
            mRegisterReceiverCallbacks.remove(callback);
        }
    }

    public List<MiraProxyReceiverCallback> getMiraProxyReceiverCallback() {
        return mRegisterReceiverCallbacks;
    }

    /**
     * Same lazy CopyOnWriteArrayList creation as the listener lists.
     */
    public void registerMiraProxyActivityCallback(MiraProxyActivityCallback callback) {
        if (mStartActivityCallbacks.isEmpty()) {
            mStartActivityCallbacks = new CopyOnWriteArrayList<>();
        }
        mStartActivityCallbacks.add(callback);
    }

    public void unregisterMiraProxyActivityCallback(MiraProxyActivityCallback callback) {
        if (mStartActivityCallbacks != null && mStartActivityCallbacks.contains(callback)) {
            mStartActivityCallbacks.remove(callback);
        }
    }

    public List<MiraProxyActivityCallback> getMiraProxyActivityCallback() {
        return mStartActivityCallbacks;
    }

    public void setAppOnCreatedEnd(boolean end) {
        mAppOnCreatedEnd = end;
    }

    public boolean isAppOnCreatedEnd() {
        return mAppOnCreatedEnd;
    }
}
