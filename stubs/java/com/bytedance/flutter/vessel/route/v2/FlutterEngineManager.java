/* Stand-in for the Vessel router's engine cache: one engine per view token, created on first use;
   each caller's plugin callback runs on the engine it gets. A Flutter page's "openUrl" call on
   the router channel opens the native route. */
package com.bytedance.flutter.vessel.route.v2;

import com.bytedance.flutter.vessel.route.RouteAppPlugin;
import com.bytedance.flutter.vessel.route.viewbuilder.PluginRegisterCallback;

import android.content.Context;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MethodChannel;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class FlutterEngineManager {
    private static final FlutterEngineManager INSTANCE = new FlutterEngineManager();
    private final Map<String, FlutterEngine> engines = new ConcurrentHashMap<>();

    public static FlutterEngineManager getInstance() {
        return INSTANCE;
    }

    public FlutterEngine obtainFlutterEngine(Context context, String viewToken, Map<String, Object> entrypointArgs,
                                             String dynamicDillPath, PluginRegisterCallback callback) {
        FlutterEngine engine = engines.computeIfAbsent(viewToken, token -> {
            FlutterEngine created = new FlutterEngine(context);
            new MethodChannel(created.getDartExecutor(), RouteAppPlugin.CHANNEL).setMethodCallHandler((call, result) -> {
                if ("openUrl".equals(call.method)) {
                    RouteAppPlugin.openNativeRoute(context, call.argument("url"), call.argument("args"));
                    result.success(true);
                } else {
                    result.notImplemented();
                }
            });
            return created;
        });
        if (callback != null) {
            callback.onPluginRegister(engine, engine.getPluginRegistry());
        }
        return engine;
    }

    public FlutterEngine getFlutterEngine(String viewToken) {
        return engines.get(viewToken);
    }
}
