package io.flutter.plugins;

import com.bytedance.flutter.rpc.BDFLTRpcPlugin;
import com.bytedance.xg_path_provider.XgPathProviderPlugin;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.PluginRegistry;

/**
 * Registers the Flutter plugins of the app's Flutter module (as the Flutter build generates it):
 * each once per engine.
 */
public final class GeneratedPluginRegistrant {
    private GeneratedPluginRegistrant() {
    }

    public static void registerWith(FlutterEngine flutterEngine) {
        registerWith(flutterEngine, flutterEngine.getPluginRegistry());
    }

    public static void registerWith(FlutterEngine flutterEngine, PluginRegistry registry) {
        String key = BDFLTRpcPlugin.class.getCanonicalName();
        if (!registry.hasPlugin(key)) {
            BDFLTRpcPlugin.registerWith(registry.registrarFor(key));
        }
        flutterEngine.getPlugins().add(new XgPathProviderPlugin());
    }
}
