/*
 * Holds the per-app state in volatile fields, so values set on one thread are seen on others.
 * Services are cached in a concurrent map keyed by class and are built by reflection the first
 * time getService asks. The named getters are shortcuts into that cache. onDestroy aborts any
 * started downloads and empties the cache, so a later getService builds fresh instances. The load
 * helper lives outside the cache and keeps the first script load failure.
 */
package com.tt.xs.miniapp;

import android.app.Activity;
import android.view.ViewGroup;

import com.tt.xs.frontendapiinterface.JsBridge;
import com.tt.xs.miniapp.debug.control.DebugWebViewControl;
import com.tt.xs.miniapp.manager.ForeBackgroundManager;
import com.tt.xs.miniapp.manager.StreamDownloadManager;
import com.tt.xs.miniapp.net.download.FileLoadManager;
import com.tt.xs.miniapp.permission.BrandPermissionUtils;
import com.tt.xs.miniapp.storage.AppStorage;
import com.tt.xs.miniapp.storage.FileManager;
import com.tt.xs.miniapp.streamloader.StreamLoader;
import com.tt.xs.miniapphost.entity.AppInfoEntity;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * One running mini app or game: its launch and meta info, its activity and root view, and the
 * services that work for it (files, package loader, downloads, storage, permissions, JS bridge),
 * each made on first use. Other services are looked up by class with getService.
 */
public final class MiniAppContext {
    /**
     * Starts as an empty entity rather than null, so code that reads appId before setAppInfo gets
     * the empty entity's value instead of a NullPointerException.
     */
    private volatile AppInfoEntity appInfo = new AppInfoEntity();
    private volatile String schema;
    /**
     * Held weakly so the context does not keep the activity alive; getCurrentActivity returns null
     * before any set or once the activity is collected.
     */
    private volatile WeakReference<Activity> currentActivity = new WeakReference<>(null);
    private volatile ViewGroup rootView;
    private volatile boolean useInsidePkg;
    private volatile boolean loadFromSchema;
    private volatile boolean adminMode;
    private volatile JsBridge jsBridge;
    /**
     * One instance per class, shared by every caller until onDestroy clears it.
     */
    private final Map<Class<?>, Object> services = new ConcurrentHashMap<>();
    private final LoadHelper loadHelper = new LoadHelper();

    public AppInfoEntity getAppInfo() {
        return appInfo;
    }

    public void setAppInfo(AppInfoEntity appInfo) {
        this.appInfo = appInfo;
    }

    public String getSchema() {
        return schema;
    }

    public void setSchema(String schema) {
        this.schema = schema;
    }

    public Activity getCurrentActivity() {
        return currentActivity.get();
    }

    public void setCurrentActivity(Activity activity) {
        // Passing null leaves getCurrentActivity returning null.
        currentActivity = new WeakReference<>(activity);
    }

    public ViewGroup getRootView() {
        return rootView;
    }

    public void setRootView(ViewGroup rootView) {
        this.rootView = rootView;
    }

    public boolean isUseInsidePkg() {
        return useInsidePkg;
    }

    public void setUseInsidePkg(boolean useInsidePkg) {
        this.useInsidePkg = useInsidePkg;
    }

    public boolean isLoadFromSchema() {
        return loadFromSchema;
    }

    public void setLoadFromSchema(boolean loadFromSchema) {
        this.loadFromSchema = loadFromSchema;
    }

    public boolean isAdminMode() {
        return adminMode;
    }

    public void setAdminMode(boolean adminMode) {
        this.adminMode = adminMode;
    }

    public JsBridge getJsBridge() {
        return jsBridge;
    }

    public void setJsBridge(JsBridge jsBridge) {
        this.jsBridge = jsBridge;
    }

    /** A service of this app by class, made with its (MiniAppContext) or no-argument constructor. */
    @SuppressWarnings("unchecked")
    public <T> T getService(Class<T> type) {
        // The fast path reads the concurrent map without a lock. The second read inside the lock
        // makes two threads asking for the same class share one instance.
        Object service = services.get(type);
        if (service == null) {
            synchronized (services) {
                service = services.get(type);
                if (service == null) {
                    // If create throws, nothing is stored, so the next call tries again.
                    service = create(type);
                    services.put(type, service);
                }
            }
        }
        return (T) service;
    }

    private Object create(Class<?> type) {
        try {
            try {
                // Only public constructors are found. A constructor taking the context gets this
                // one; a class without one falls back to its no-argument constructor. If the first
                // constructor itself throws, the fallback is not tried, and the outer catch
                // reports it.
                return type.getConstructor(MiniAppContext.class).newInstance(this);
            } catch (NoSuchMethodException e) {
                return type.getConstructor().newInstance();
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("no service " + type.getName(), e);
        }
    }

    public FileManager getFileManager() {
        // Each accessor goes through getService, so it returns the same instance until onDestroy.
        return getService(FileManager.class);
    }

    public StreamLoader getStreamLoader() {
        return getService(StreamLoader.class);
    }

    public StreamDownloadManager getStreamDownloadManager() {
        return getService(StreamDownloadManager.class);
    }

    public FileLoadManager getFileLoadManager() {
        return getService(FileLoadManager.class);
    }

    public AppStorage getExternalStorage() {
        return getService(AppStorage.class);
    }

    public BrandPermissionUtils getBrandPermissionUtils() {
        return getService(BrandPermissionUtils.class);
    }

    public SystemInfoManager getSystemInfoManager() {
        return getService(SystemInfoManager.class);
    }

    public ForeBackgroundManager getForeBackgroundManager() {
        return getService(ForeBackgroundManager.class);
    }

    public AppConfig getAppConfig() {
        return getService(AppConfig.class);
    }

    public WebViewManager getWebViewManager() {
        return getService(WebViewManager.class);
    }

    public DebugWebViewControl getDebugWebViewControl() {
        return getService(DebugWebViewControl.class);
    }

    public LoadHelper getLoadHelper() {
        // A final field outside the service map, so its failure code survives onDestroy.
        return loadHelper;
    }

    /** Tells the services that keep state of the app's end. */
    public void onDestroy() {
        // Read straight from the map, not through getService, so a FileLoadManager that was never
        // made is not created just to be aborted.
        FileLoadManager downloads = (FileLoadManager) services.get(FileLoadManager.class);
        if (downloads != null) {
            downloads.abortAll();
        }
        // Later getService calls build new instances.
        services.clear();
        // Only the bridge and root view are dropped; app info, schema, activity, flags and the
        // load helper stay.
        jsBridge = null;
        rootView = null;
    }

    /** The load outcome of the app's scripts: the first failure code, null while none. */
    public static final class LoadHelper {
        /**
         * Null until the first onLoadFail.
         */
        private volatile String failCode;

        public void onLoadFail(String code) {
            // The first code wins: onLoadFail("A") then onLoadFail("B") leaves "A".
            if (failCode == null) {
                failCode = code;
            }
        }

        public String getFailCode() {
            return failCode;
        }
    }
}
