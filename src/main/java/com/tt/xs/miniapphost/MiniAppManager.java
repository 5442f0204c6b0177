package com.tt.xs.miniapphost;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.tt.xs.miniapp.MiniAppContext;
import com.tt.xs.miniapp.filetransfer.MiniAppUserDirTransferManager;
import com.tt.xs.miniapp.manager.bundle.BaseBundleManager;
import com.tt.xs.miniapp.settings.config.SettingsFactory;
import com.tt.xs.miniapp.settings.data.SettingsManager;
import com.tt.xs.miniapphost.delegate.MiniAppDelegate;
import com.tt.xs.miniapphost.thread.ThreadPools;
import com.tt.xs.miniapphost.util.HostLogger;
import com.tt.xs.miniapphost.util.ProcessUtil;

import java.util.concurrent.ConcurrentHashMap;

/**
 * The runtime's process-wide state: the application, the host's start parameters and the running
 * mini apps' contexts by app id.
 */
public final class MiniAppManager {
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private static final MiniAppManager INSTANCE = new MiniAppManager();

    private volatile Application application;
    private volatile InitParams initParams;
    private final ConcurrentHashMap<String, MiniAppContext> contexts = new ConcurrentHashMap<>();
    private volatile MiniAppContext emptyContext;

    private MiniAppManager() {
    }

    public static MiniAppManager getInst() {
        return INSTANCE;
    }

    /**
     * Starts the runtime in this process: the host's debug flag, start parameters and hook; the
     * first start also installs the JS SDK bundle, fetches the settings in the background and, in the
     * main process, moves the games' old user folders into the sandbox.
     */
    public static void init(Application application, IAppbrandInitializer initializer) {
        INSTANCE.application = application;
        HostLogger.sDebug = initializer != null && initializer.isDebug();
        INSTANCE.initParams = MiniAppDelegate.getInstance().createInitParams();
        if (SettingsManager.sConfig == null) {
            SettingsManager.init(new SettingsFactory().createSettings());
            ThreadPools.longIO().execute(() -> BaseBundleManager.prepare(application));
            SettingsManager.updateSettings();
            if (ProcessUtil.isMainProcess(application)) {
                MiniAppUserDirTransferManager.getInstance().initTransfer(application);
            }
        }
        if (initializer != null) {
            initializer.init(application, ProcessUtil.getProcessName(application),
                    ProcessUtil.isMainProcess(application));
        }
    }

    public Application getApplicationContext() {
        return application;
    }

    public InitParams getInitParams() {
        return initParams;
    }

    public void setInitParams(InitParams initParams) {
        this.initParams = initParams;
    }

    public void registerMiniAppContext(String appId, MiniAppContext context) {
        contexts.put(appId, context);
    }

    public MiniAppContext getMiniAppContext(String appId) {
        return appId == null ? null : contexts.get(appId);
    }

    public void unregisterMiniAppContext(String appId) {
        contexts.remove(appId);
    }

    /** A context of no app, for work done outside any running app (installing extra sources). */
    public MiniAppContext getEmptyMiniAppContext() {
        if (emptyContext == null) {
            synchronized (this) {
                if (emptyContext == null) {
                    emptyContext = new MiniAppContext();
                }
            }
        }
        return emptyContext;
    }
}
