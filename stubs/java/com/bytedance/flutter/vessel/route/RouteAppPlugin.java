/* Stand-in for the Vessel router plugin: holds the host's native route handler and destroy
   policy; a Flutter page's "openUrl" call on the router channel goes to the handler. */
package com.bytedance.flutter.vessel.route;

import android.content.Context;

import com.bytedance.flutter.vessel.VesselManager;

import java.util.Map;
import java.util.concurrent.Executor;

public final class RouteAppPlugin {
    public static final String CHANNEL = "vessel/router";
    private static volatile INativeRouteHandler nativeRouteHandler;
    private static volatile IDestroyConfigProvider destroyConfigProvider;

    private RouteAppPlugin() {
    }

    public static void init(INativeRouteHandler handler) {
        nativeRouteHandler = handler;
    }

    public static void setDestroyConfigProvider(IDestroyConfigProvider provider) {
        destroyConfigProvider = provider;
    }

    /** The policy for an engine's view token; null keeps the default. */
    public static RouteDestroyConfig getDestroyConfig(String viewToken) {
        return destroyConfigProvider == null ? null : destroyConfigProvider.getDestroyConfig(viewToken);
    }

    public static Executor getExecutor() {
        VesselManager.IThreadPoolGetter pools = VesselManager.getInstance().getThreadPoolGetter();
        return pools == null ? null : pools.getIOThreadPool();
    }

    public static void openNativeRoute(Context context, String url, Map<String, Object> args) {
        if (nativeRouteHandler != null) {
            nativeRouteHandler.handleNativeRoute(context, url, args);
        }
    }

    public interface IDestroyConfigProvider {
        RouteDestroyConfig getDestroyConfig(String viewToken);
    }
}
