/* Stand-in for the Flutter engine, a renderer that is not rebuilt here: it carries the message
   transport (getDartExecutor), the plugin registries (old registrars, and getPlugins for plugins
   attached to the engine) and the platform views of one engine, and runs no Dart code. */
package io.flutter.embedding.engine;

import android.content.Context;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.PluginRegistry;
import io.flutter.plugin.platform.PlatformViewRegistry;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class FlutterEngine {
    private final Context context;
    private final BinaryMessenger messenger = new BinaryMessenger();
    private final PlatformViewRegistry platformViewRegistry = new PlatformViewRegistry();
    private final Map<String, PluginRegistry.Registrar> registrars = new ConcurrentHashMap<>();

    private final PluginRegistry plugins = new PluginRegistry() {
        @Override
        public boolean hasPlugin(String key) {
            return registrars.containsKey(key);
        }

        @Override
        public Registrar registrarFor(String pluginKey) {
            return registrars.computeIfAbsent(pluginKey, key -> new Registrar() {
                @Override
                public BinaryMessenger messenger() {
                    return messenger;
                }

                @Override
                public Context context() {
                    return context;
                }

                @Override
                public PlatformViewRegistry platformViewRegistry() {
                    return platformViewRegistry;
                }
            });
        }
    };

    private final Map<Class<?>, FlutterPlugin> attached = new ConcurrentHashMap<>();

    /** The plugins attached to this engine: each is attached once, with this engine's binding. */
    public final class Plugins {
        public void add(FlutterPlugin plugin) {
            if (attached.putIfAbsent(plugin.getClass(), plugin) == null) {
                plugin.onAttachedToEngine(new FlutterPlugin.FlutterPluginBinding(context, messenger));
            }
        }
    }

    private final Plugins attachedPlugins = new Plugins();

    public FlutterEngine(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public BinaryMessenger getDartExecutor() {
        return messenger;
    }

    public PluginRegistry getPluginRegistry() {
        return plugins;
    }

    public Plugins getPlugins() {
        return attachedPlugins;
    }

    public PlatformViewRegistry getPlatformViewRegistry() {
        return platformViewRegistry;
    }
}
