/*
 * Gives code static access to a remote IPluginActivityManager, fetched as a binder from a content
 * provider URI built from the app's package name. Each public method calls getInstance(), which
 * connects lazily, retries a few times and reconnects after the remote side dies. It then forwards
 * the arguments unchanged and returns the remote result where there is one. Any failure, including
 * a failed connection, is caught and logged, and the caller gets null, false or nothing back
 * instead of an exception. Connection state lives in static fields updated under sLockObject and
 * cleared by a binder death callback.
 */
package com.bytedance.mira.am;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ProviderInfo;
import android.content.pm.ServiceInfo;
import android.net.Uri;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;

import com.bytedance.mira.Mira;
import com.bytedance.mira.core.BinderProvider;
import com.bytedance.mira.log.MiraLogger;

import java.util.List;

public final class PluginActivityManager {
    private static final String TAG = "PluginActivityManager";
    /**
     * Counts retries after the first attempt, so one getInstance() call makes at most four
     * connection attempts.
     */
    private static final int MAX_RETRY_COUNT = 3;
    private static final Object sLockObject = new Object();
    /**
     * Volatile so that the unlocked fast path in getInstance() sees a proxy published by another
     * thread.
     */
    private static volatile IPluginActivityManager sInstance = null;
    /**
     * Set true once a death link is registered and set false again by the death callback. A false
     * value makes getInstance() drop sInstance and reconnect.
     */
    private static volatile boolean sIsConnected = false;
    /**
     * Empty until generatePluginActivityManager() fills it on first use; every later query reuses
     * it.
     */
    private static String CONTENT_URI = "";

    /**
     * Double-checked: a connected, non-null instance is returned without locking. Otherwise the
     * lock serializes reconnection, so concurrent callers do not each query the provider.
     */
    private static IPluginActivityManager getInstance() {
        IPluginActivityManager instance = sInstance;
        if (!sIsConnected || instance == null) {
            synchronized (sLockObject) {
                // Re-checked under the lock, so if another thread has already reconnected, its
                // fresh sInstance is kept.
                if (!sIsConnected) {
                    sInstance = null;
                }
                // i counts attempts: i = 0 connects at once, i = 1 to 3 each sleep 200 ms first,
                // and i = 4 breaks. A host that never answers therefore costs about 600 ms of
                // sleep plus four provider queries.
                for (int i = 0; sInstance == null; ++i) {
                    if (i > 0) {
                        if (i > MAX_RETRY_COUNT) {
                            MiraLogger.w("mira/pam", "PluginActivityManager connect host process failed.");
                            break;
                        }
                        try {
                            // An interruption only cuts this wait short; the loop still goes on to
                            // the next attempt.
                            Thread.sleep(200);
                        } catch (InterruptedException e) {
                            MiraLogger.e("mira/pam", "PluginActivityManager connect host InterruptedException.", e);
                        }
                        MiraLogger.i("mira/pam", "PluginActivityManager retry connect host process: " + i);
                    }
                    sInstance = generatePluginActivityManager();
                }
                // This may be null after every attempt fails. Callers call through it inside their
                // try, so the resulting NullPointerException is logged and turned into their
                // fallback value.
                instance = sInstance;
            }
        }
        return instance;
    }

    private static IPluginActivityManager generatePluginActivityManager() {
        if (TextUtils.isEmpty(CONTENT_URI)) {
            CONTENT_URI = String.format("content://%s.am.PAMP/call", Mira.getAppContext().getPackageName());
        }
        IBinder iBinder = BinderProvider.queryBinder(Mira.getAppContext(), Uri.parse(CONTENT_URI));
        // A missing or dead binder yields null without setting sIsConnected, so the retry loop
        // tries again.
        if (iBinder != null && iBinder.isBinderAlive()) {
            try {
                // The death link is registered before the connection is marked. If the binder has
                // already died, linkToDeath throws RemoteException and null is returned, so
                // sIsConnected never becomes true for a dead binder.
                iBinder.linkToDeath(new IBinder.DeathRecipient() {
                    @Override
                    public void binderDied() {
                        // Only clears the flag; the next getInstance() call discards the old proxy
                        // and reconnects.
                        sIsConnected = false;
                        MiraLogger.w("mira/pam", "PluginActivityManager generatePluginActivityManager binderDied.");
                    }
                }, 0);
                sIsConnected = true;
                MiraLogger.i("mira/pam", "PluginActivityManager generatePluginActivityManager success.");
                return IPluginActivityManager.Stub.asInterface(iBinder);
            } catch (RemoteException e) {
                MiraLogger.e("mira/pam", "PluginActivityManager generatePluginPackageManager failed.", e);
            }
        }
        return null;
    }

    /**
     * A null result covers both a null answer from the remote side and a failed call or
     * connection.
     */
    public static ActivityInfo selectStubActivity(final ActivityInfo targetActivity) {
        try {
            return getInstance().selectStubActivity(targetActivity);
        } catch (Exception e) {
            MiraLogger.e("mira/pam", "PluginActivityManager selectStubActivity failed.", e);
        }
        return null;
    }

    public static ActivityInfo selectStubReceiver(final ActivityInfo targetReceiver) {
        try {
            return getInstance().selectStubReceiver(targetReceiver);
        } catch (Exception e) {
            MiraLogger.e("mira/pam", "PluginActivityManager selectStubReceiver failed.", e);
        }
        return null;
    }

    public static ServiceInfo selectStubService(final ServiceInfo targetService) {
        try {
            return getInstance().selectStubService(targetService);
        } catch (Exception e) {
            MiraLogger.e("mira/pam", "PluginActivityManager selectStubService failed.", e);
        }
        return null;
    }

    public static ProviderInfo selectStubProvider(final ProviderInfo targetProvider) {
        try {
            return getInstance().selectStubProvider(targetProvider);
        } catch (Exception e) {
            MiraLogger.e("mira/pam", "PluginActivityManager selectStubProvider failed.", e);
        }
        return null;
    }

    /**
     * The void notifications below swallow every failure after logging it, so the caller cannot
     * tell whether the host received them.
     */
    public static void applicationCreated(final ApplicationInfo pluginApplication, final String pid, int uid, IApplicationThread thread) {
        try {
            getInstance().applicationCreated(pluginApplication, pid, uid, thread);
        } catch (Exception e) {
            MiraLogger.e("mira/pam", "PluginActivityManager applicationCreated failed.", e);
        }
    }

    public static void activityCreated(final ActivityInfo pluginActivity, final ActivityInfo stubActivity) {
        try {
            getInstance().activityCreated(pluginActivity, stubActivity);
        } catch (Exception e) {
            MiraLogger.e("mira/pam", "PluginActivityManager activityCreated failed.", e);
        }
    }

    public static void activityOnNewIntent(final ActivityInfo pluginActivity, final ActivityInfo stubActivity, final Intent intent) {
        try {
            getInstance().activityOnNewIntent(pluginActivity, stubActivity, intent);
        } catch (Exception e) {
            MiraLogger.e("mira/pam", "PluginActivityManager activityOnNewIntent failed.", e);
        }
    }

    public static void activityDestroy(final ActivityInfo pluginActivity, final ActivityInfo stubActivity) {
        try {
            getInstance().activityDestroy(pluginActivity, stubActivity);
        } catch (Exception e) {
            MiraLogger.e("mira/pam", "PluginActivityManager activityDestroy failed.", e);
        }
    }

    public static void serviceCreated(final ServiceInfo pluginService, final ServiceInfo stubService) {
        try {
            getInstance().serviceCreated(pluginService, stubService);
        } catch (Exception e) {
            MiraLogger.e("mira/pam", "PluginActivityManager serviceCreated failed.", e);
        }
    }

    public static void serviceDestroy(final ServiceInfo pluginService, final ServiceInfo stubService) {
        try {
            getInstance().serviceDestroy(pluginService, stubService);
        } catch (Exception e) {
            MiraLogger.e("mira/pam", "PluginActivityManager serviceDestroy failed.", e);
        }
    }

    public static void receiverFinished(final ActivityInfo pluginReceiver, final ActivityInfo stubReceiver) {
        try {
            getInstance().receiverFinished(pluginReceiver, stubReceiver);
        } catch (Exception e) {
            MiraLogger.e("mira/pam", "PluginActivityManager receiverFinished failed.", e);
        }
    }

    /**
     * The isStub* checks answer false on any failure, so an unreachable host looks the same as a
     * negative answer.
     */
    public static boolean isStubActivity(final ActivityInfo targetActivity) {
        try {
            return getInstance().isStubActivity(targetActivity);
        } catch (Exception e) {
            MiraLogger.e("mira/pam", "PluginActivityManager isStubActivity failed.", e);
            return false;
        }
    }

    public static boolean isStubService(final ServiceInfo service) {
        try {
            return getInstance().isStubService(service);
        } catch (Exception e) {
            MiraLogger.e("mira/pam", "PluginActivityManager isStubService failed.", e);
            return false;
        }
    }

    public static boolean isStubReceiver(final ActivityInfo receiver) {
        try {
            return getInstance().isStubReceiver(receiver);
        } catch (Exception e) {
            MiraLogger.e("mira/pam", "PluginActivityManager isStubReceiver failed.", e);
            return false;
        }
    }

    public static boolean isStubProvider(final ProviderInfo provider) {
        try {
            return getInstance().isStubProvider(provider);
        } catch (Exception e) {
            MiraLogger.e("mira/pam", "PluginActivityManager isStubProvider failed.", e);
            return false;
        }
    }

    public static void runInStubProcess(final String pluginProcess, final String stubProcess) {
        try {
            getInstance().runInStubProcess(pluginProcess, stubProcess);
        } catch (Exception e) {
            MiraLogger.e("mira/pam", "PluginActivityManager runInStubProcess failed.", e);
        }
    }

    public static void shareStubProcess(final List<String> stubProcessList) {
        try {
            getInstance().shareStubProcess(stubProcessList);
        } catch (Exception e) {
            MiraLogger.e("mira/pam", "PluginActivityManager shareStubProcess failed.", e);
        }
    }

    /**
     * Returns null on failure, like the select methods.
     */
    public static ServiceInfo getTargetService(final ServiceInfo service) {
        try {
            return getInstance().getTargetService(service);
        } catch (Exception e) {
            MiraLogger.e("mira/pam", "PluginActivityManager getTargetService failed.", e);
        }
        return null;
    }

}
