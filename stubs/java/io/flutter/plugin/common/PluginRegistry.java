/* Stand-in for Flutter's plugin registry: one registrar per plugin key, on one engine. */
package io.flutter.plugin.common;

import android.content.Context;

import io.flutter.plugin.platform.PlatformViewRegistry;

public interface PluginRegistry {
    boolean hasPlugin(String key);

    Registrar registrarFor(String pluginKey);

    interface Registrar {
        BinaryMessenger messenger();

        Context context();

        PlatformViewRegistry platformViewRegistry();
    }
}
