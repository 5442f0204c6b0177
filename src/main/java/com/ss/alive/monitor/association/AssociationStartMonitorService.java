/*
 * Watches calls this process makes to the system activity and task manager services, and reports
 * the ones that start, bind, query or broadcast to components of other packages. start() replaces
 * the cached binder inside each service's Singleton with a dynamic proxy. While that binder is
 * still null it retries through mHandler once a second, and it reports hook success or failure
 * with the time since construction. The proxies call back into onMethodCall, which moves
 * main-thread calls onto AsyncExecutor and keeps the caller's stack in callSite. recordStart then
 * reads the target from the arguments for that method, drops targets in this app's own package and
 * hands a StartRecord to the shared EventReporter.
 */
package com.ss.alive.monitor.association;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.bytedance.common.async.AsyncExecutor;
import com.bytedance.common.model.ProcessEnum;
import com.bytedance.push.lifecycle.PushAppLifecycle;
import com.bytedance.push.log.PushLogger;
import com.ss.alive.monitor.listener2.AssociationMonitor;
import com.ss.alive.monitor.listener2.EventReporter;
import com.ss.alive.monitor.proxy.MethodCallLoggingHandler;
import com.ss.alive.monitor.proxy.MethodCallNotifyingHandler;
import com.ss.alive.monitor.listener.MethodCallListener;
import com.ss.alive.monitor.model.StartRecord;
import com.ss.alive.monitor.model.StartType;
import com.ss.alive.monitor.registry.MonitorFactory;
import com.ss.alive.monitor.registry.MonitorFactoryImpl;
import com.ss.android.message.util.MessageProcessUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.concurrent.atomic.AtomicBoolean;

public final class AssociationStartMonitorService implements MethodCallListener, AssociationMonitor {
    private final Context mContext;
    private final String packageName;
    private final ProcessEnum processInfo;
    private Handler mHandler;
    private final String TAG = "AssociationStartMonitorServiceImpl";
    private final String activityManagerName = "ActivityManager";
    private final String activityTaskManagerName = "ActivityTaskManager";
    /**
     * Set once at construction. Every reportEvent cost is the milliseconds elapsed since then, so
     * a hook that succeeds on its third retry reports roughly 3000 ms plus any delay before
     * start() ran.
     */
    private long startTime;

    public AssociationStartMonitorService(Context context) {
        mContext = context;
        packageName = mContext.getPackageName();
        processInfo = MessageProcessUtils.getCurProcess(context);
        startTime = System.currentTimeMillis();
    }

    @Override
    public void start() {
        // getAndSet lets only the first call install the hooks. A later call, even from another
        // thread, sees true and returns, so the proxies are not layered again.
        if (started.getAndSet(true)) {
            return;
        }

        MonitorFactory factory = MonitorFactoryImpl.Holder.factory;
        // Creates the shared reporter before either hook reports into it.
        factory.getEventReporter();

        // Both hooks start at retry count 0 and each schedules its own retries independently of
        // the other.
        hookActivityManager(0);
        hookActivityTaskManager(0);
    }

    /**
     * Message codes for mHandler. Each one selects which hook a delayed retry should re-run.
     */
    private final int MSG_HOOK_ACTIVITY_MANAGER = 10141755;
    private final int MSG_HOOK_ACTIVITY_TASK_MANAGER = 10141756 ;
    /**
     * With these two values a hook tries at about 0, 1, 2, 3 and 4 seconds after start(). The call
     * with count 5, at about 5 seconds, only reports failure.
     */
    private final int retryDelayMs = 1000;
    private final int maxRetryCount = 5;
    private final AtomicBoolean started = new AtomicBoolean(false);
    // Holds the caller's throwable while a main-thread call is recorded on the executor thread.
    private final ThreadLocal<Throwable> callSite = new ThreadLocal<>();

    /**
     * Off the main thread no callSite is set, so a fresh Throwable is made here. Its stack runs
     * back through recordStart and onMethodCall to the actual caller.
     */
    private Throwable currentCallSite() {
        Throwable site = callSite.get();
        return site != null ? site : new Throwable();
    }
    {
        // This instance initializer runs before the constructor body, and Handler(Callback) binds
        // to the constructing thread's Looper. The service must therefore be built on a thread
        // that has a Looper, and retries run on that thread.
        mHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if(msg.what == MSG_HOOK_ACTIVITY_MANAGER) {
                    // msg.obj holds the boxed next retry count that obtainMessage stored.
                    AssociationStartMonitorService.this.hookActivityManager((int)msg.obj);
                } else if (msg.what == MSG_HOOK_ACTIVITY_TASK_MANAGER) {
                    AssociationStartMonitorService.this.hookActivityTaskManager((int)msg.obj);
                }
                // Returning false lets Handler fall through to its own handleMessage, which does
                // nothing here.
                return false;
            }
        });
    }

    void hookActivityManager(int retryCount) {
        try {
            if (retryCount == maxRetryCount) {
                MonitorFactory factory = MonitorFactoryImpl.Holder.factory;
                EventReporter reporter = factory.getEventReporter();
                reporter.reportEvent(activityManagerName, false,
                        "hook failed after " + maxRetryCount + " times",
                        System.currentTimeMillis() - startTime);
                return;
            }

            //Hook系统的ActivityManager
            Class<?> forName = Class.forName("android.app.ActivityManager");
            // Reads the static Singleton that holds the process-wide IActivityManager instance. If
            // the field is missing, an exception is thrown and the catch reports it without
            // retrying.
            Field singletonField = forName.getDeclaredField("IActivityManagerSingleton");
            singletonField.setAccessible(true);
            Object singleton = singletonField.get(null);

            Class<?> singletonClz = Class.forName("android.util.Singleton");
            Field mInstanceField = singletonClz.getDeclaredField("mInstance");
            mInstanceField.setAccessible(true);
            // This is the instance cached by the Singleton, which the proxy built below is wrapped
            // around.
            final Object proxy = mInstanceField.get(singleton);

            // not created yet, retry later
            if (proxy == null) {
                // A null instance means the service has not been fetched yet, so the hook is
                // retried one second later with the count increased by one.
                mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_HOOK_ACTIVITY_MANAGER, retryCount + 1), retryDelayMs);
                return;
            }

            // hook success
            MonitorFactory factory = MonitorFactoryImpl.Holder.factory;
            EventReporter reporter = factory.getEventReporter();
            // Success is reported before the proxy is built, so an exception in the steps below
            // also sends a failing event for the same hook.
            reporter.reportEvent(activityManagerName, true, "success", System.currentTimeMillis() - startTime);

            Class<?> IActivityManagerClz = Class.forName("android.app.IActivityManager");
            // The proxy implements only IActivityManager and is built around the saved instance,
            // with this service passed in to receive method calls.
            Object proxyInstance = Proxy.newProxyInstance(
                    Thread.currentThread().getContextClassLoader(),
                    new Class[]{IActivityManagerClz},
                    new MethodCallLoggingHandler(proxy,this));

            // Replacing mInstance makes later Singleton.get() calls in this process return the
            // proxy instead of the original instance.
            mInstanceField.set(singleton, proxyInstance);
        } catch (Throwable e) {
            // Catches any Throwable, including reflection errors on platforms without these
            // fields, so start() never throws.
            PushLogger.e(TAG, "error when hook IActivityManager for AssociationStartMonitor:" + e.getMessage());
            MonitorFactory factory = MonitorFactoryImpl.Holder.factory;
            EventReporter reporter = factory.getEventReporter();
            reporter.reportEvent(activityManagerName, false,"exception: "+ e.getMessage(), System.currentTimeMillis() - startTime);
        }
    }

    void hookActivityTaskManager(int retryCount) {
        try {
            if (retryCount == maxRetryCount) {
                MonitorFactory factory = MonitorFactoryImpl.Holder.factory;
                EventReporter reporter = factory.getEventReporter();
                reporter.reportEvent(activityTaskManagerName, false,
                        "hook failed after " + maxRetryCount + " times",
                        System.currentTimeMillis() - startTime);
                return;
            }

            //Hook系统的ActivityTaskManager
            Class<?> activityTaskManagerClientClz = Class.forName("android.app.ActivityTaskManager");
            // On platform releases without ActivityTaskManager, Class.forName or getDeclaredField
            // throws here and the catch reports an exception event.
            Field singleton = activityTaskManagerClientClz.getDeclaredField("IActivityTaskManagerSingleton");
            singleton.setAccessible(true);
            Object singletonObj = singleton.get(null);

            Class<?> singletonClz = Class.forName("android.util.Singleton");
            Field mInstanceField = singletonClz.getDeclaredField("mInstance");
            mInstanceField.setAccessible(true);
            final Object proxy = mInstanceField.get(singletonObj);

            // not created yet, retry later
            if (proxy == null) {
                mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_HOOK_ACTIVITY_TASK_MANAGER, retryCount + 1), retryDelayMs);
                return;
            }

            // hook success
            MonitorFactory factory = MonitorFactoryImpl.Holder.factory;
            EventReporter reporter = factory.getEventReporter();
            reporter.reportEvent(activityTaskManagerName, true,"success", System.currentTimeMillis() - startTime);

            Class<?> IActivityTaskManagerClz = Class.forName("android.app.IActivityTaskManager");
            Object proxyInstance = Proxy.newProxyInstance(
                    Thread.currentThread().getContextClassLoader(),
                    new Class[]{IActivityTaskManagerClz},
                    new MethodCallNotifyingHandler(proxy,this));

            // Same swap as the activity-manager hook, but the proxy wraps the task-manager
            // instance through MethodCallNotifyingHandler.
            mInstanceField.set(singletonObj, proxyInstance);
        } catch (Throwable e) {
            PushLogger.e(TAG, "error when hook IActivityTaskManager for AssociationStartMonitor:" + e.getMessage());
            MonitorFactory factory = MonitorFactoryImpl.Holder.factory;
            EventReporter reporter = factory.getEventReporter();
            reporter.reportEvent(activityTaskManagerName, false,"exception: " + e.getMessage(), System.currentTimeMillis() - startTime);
        }
    }

    //解析各个ComponentStart相关方法的参数，生成StartRecord
    @Override
    public void onMethodCall(final String methodName, final Object[] args) {
        // On the main thread the record work is moved to AsyncExecutor. The Throwable is created
        // here first, so its stack still shows the main-thread caller.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            final Throwable site = new Throwable();
            AsyncExecutor.submitRunnable(new Runnable() {
                @Override
                public void run() {
                    // callSite is per thread, so setting it on the worker lets currentCallSite
                    // return the main-thread stack. The finally clears it so a later task on the
                    // same worker thread does not reuse it.
                    callSite.set(site);
                    try {
                        recordStart(methodName, args);
                    } finally {
                        callSite.remove();
                    }
                }
            });
        } else {
            // Off the main thread the record is built inline and callSite stays unset.
            recordStart(methodName, args);
        }
    }

    public void recordStart(String methodName, Object[] args) {
        try {
            StartRecord startRecord = null;
            Intent intent;
            // Argument positions are fixed per method: the intent is args[1] for a service start
            // or a broadcast, and args[2] for a bind.
            if (TextUtils.equals(methodName, StartType.START_SERVICE.methodName)) {
                intent = (Intent) args[1];
                startRecord = createRecord(StartType.START_SERVICE, intent);
            } else if (TextUtils.equals(methodName, StartType.BIND_SERVICE.methodName)) {
                intent = (Intent) args[2];
                startRecord = createRecord(StartType.BIND_SERVICE, intent);
            } else if (TextUtils.equals(methodName,StartType.PROVIDER_GET_TYPE.methodName)) {
                Uri uri = (Uri) args[0];
                StartType startType = StartType.PROVIDER_GET_TYPE;
                if (uri != null) {
                    String targetPkg = uri.getHost();
                    if (targetPkg != null && !targetPkg.startsWith(packageName)) {
                        startRecord = new StartRecord();
                        startRecord.setStartType(startType);
                        // One throwable supplies both the element array and the printed stack
                        // string.
                        Throwable site = currentCallSite();
                        StackTraceElement[] stackElements = site.getStackTrace();
                        String stack = Log.getStackTraceString(site);
                        startRecord.setStartTime(System.currentTimeMillis());
                        startRecord.setFromBackground(!PushAppLifecycle.getInstance().isAppForeground());
                        startRecord.setTargetComponent(uri.toString());
                        startRecord.setProcessSuffix(processInfo.processSuffix);
                        startRecord.setStack(stackElements, stack);
                    }
                }
            } else if (TextUtils.equals(methodName,StartType.PROVIDER_QUERY.methodName)) {
                // Here the target arrives as a String in args[2], and the same own-package prefix
                // test is applied. A null or empty string is skipped.
                String uri = (String) args[2];
                StartType startType= StartType.PROVIDER_QUERY;
                if (!TextUtils.isEmpty(uri) && !uri.startsWith(packageName)) {
                    startRecord = new StartRecord();
                    startRecord.setStartType(startType);
                    Throwable site = currentCallSite();
                    StackTraceElement[] stackElements = site.getStackTrace();
                    String stack = Log.getStackTraceString(site);
                    startRecord.setStartTime(System.currentTimeMillis());
                    startRecord.setFromBackground(!PushAppLifecycle.getInstance().isAppForeground());
                    startRecord.setTargetComponent(uri);
                    startRecord.setProcessSuffix(processInfo.processSuffix);
                    startRecord.setStack(stackElements, stack);
                }
            } else if (TextUtils.equals(methodName,StartType.SEND_BROADCAST.methodName)) {
                intent = (Intent) args[1];
                startRecord = createRecord(StartType.SEND_BROADCAST, intent);
            } else if (TextUtils.equals(methodName,StartType.START_ACTIVITY.methodName)) {
                // The intent is looked for at args[3] first, then at args[2]. If neither holds
                // one, createRecord gets null and nothing is recorded.
                if (args[3] instanceof Intent) {
                    intent = (Intent) args[3];
                } else if (args[2] instanceof Intent) {
                    intent = (Intent)args[2];
                } else {
                    intent = null;
                }
                startRecord = createRecord(StartType.START_ACTIVITY, intent);
            }

            // A method name that matches no StartType, or a target that was filtered out, leaves
            // startRecord null, and nothing is reported.
            if (startRecord != null) {
                MonitorFactory factory = MonitorFactoryImpl.Holder.factory;
                EventReporter reporter = factory.getEventReporter();
                reporter.reportStart(startRecord);
            }
        } catch(Throwable throwable) {
            PushLogger.e(TAG, "onComponentStart error:" + throwable.getMessage());
            PushLogger.e(TAG, Log.getStackTraceString(throwable));
        }
    }

    private StartRecord createRecord(StartType type, Intent intent) {
        if (intent == null) {
            return null;
        }

        // With package com.example.app, an intent with component com.other.app/.Svc and no package
        // set is recorded. An intent with setPackage(com.example.app), or with a component in
        // com.example.app, or with no component at all, returns null.
        String sourcePkg = intent.getPackage();
        ComponentName componentName = intent.getComponent();
        // only explicit intents targeting another package are recorded
        if (TextUtils.equals(sourcePkg, packageName) || componentName == null
                || TextUtils.equals(componentName.getPackageName(), packageName)) {
            return null;
        }

        StartRecord record = new StartRecord();
        record.setStartType(type);
        Throwable site = currentCallSite();
        StackTraceElement[] stackElements = site.getStackTrace();
        String stack = Log.getStackTraceString(site);
        record.setStartTime(System.currentTimeMillis());
        record.setFromBackground(!PushAppLifecycle.getInstance().isAppForeground());
        // The source is always this process's own package, since the hooked calls are made from
        // this process.
        record.setSourcePackage(packageName);
        record.setTargetComponent(componentName == null ? intent.toString() : componentName.toString());
        record.setProcessSuffix(processInfo.processSuffix);
        record.setStack(stackElements, stack);

        return record;
    }
}
