/* Stand-in for the Vessel Flutter container SDK's entry point: keeps the host's init parameters
   (context, app info, thread pools) that the host services and the router read. */
package com.bytedance.flutter.vessel;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.ExecutorService;

public class VesselManager {
    private static final VesselManager INSTANCE = new VesselManager();
    private volatile InitParamsGetter params;

    public static VesselManager getInstance() {
        return INSTANCE;
    }

    public VesselManager initVessel(InitParamsGetter params) {
        this.params = params;
        return this;
    }

    /** The engine is created per page (FlutterEngineManager); nothing to warm up here. */
    public void initEngine(String dartEntrypoint) {
    }

    public Context getContext() {
        return params == null ? null : params.context();
    }

    public Map<String, String> getAppInfo() {
        return params == null ? null : params.appInfo();
    }

    public IThreadPoolGetter getThreadPoolGetter() {
        return params == null ? null : params.threadPoolGetter();
    }

    public abstract static class InitParamsGetter {
        public abstract Context context();

        public abstract Map<String, String> appInfo();

        public abstract IThreadPoolGetter threadPoolGetter();

        public abstract Map<String, Integer> monitorType();
    }

    public interface IThreadPoolGetter {
        ExecutorService getCpuThreadPool();

        ExecutorService getIOThreadPool();

        ExecutorService getSerialThreadPool();
    }
}
