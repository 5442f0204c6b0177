/* Stand-in for the Mira plugin framework's class loaders: a loaded plugin's classes come from the host's class loader here. */
package com.bytedance.mira.plugin;

import com.bytedance.mira.Mira;

public final class PluginLoader {
    private PluginLoader() {
    }

    public static ClassLoader getPluginClassLoader(String packageName) {
        return PluginManager.getInstance().isLoaded(packageName) ? Mira.getAppContext().getClassLoader() : null;
    }
}
