/*
 * Stand-in for the Mira plugin framework's plugin manager: it lists the installed plugins and
 * loads one. Dex code can't be loaded on the JVM host: loading marks an installed plugin loaded,
 * and its classes are looked up through the host's class loader (PluginLoader).
 */
package com.bytedance.mira.plugin;

import com.bytedance.mira.log.MiraLogger;
import com.bytedance.mira.pm.PluginPackageManager;

import java.util.List;

public final class PluginManager {
    private static final PluginManager INSTANCE = new PluginManager();

    public static PluginManager getInstance() {
        return INSTANCE;
    }

    /** Reads the installed plugins' records. */
    public void initPlugins() {
        MiraLogger.i("mira/plugin", "plugins: " + PluginPackageManager.getPluginList());
    }

    public List<Plugin> listPlugins() {
        return PluginPackageManager.getPluginList();
    }

    public Plugin getPlugin(String packageName) {
        return PluginPackageManager.getPlugin(packageName);
    }

    public boolean isLoaded(String packageName) {
        return getPlugin(packageName).isLoaded();
    }

    /** Loads an installed plugin; false when it is not installed. */
    public boolean loadPlugin(String packageName) {
        Plugin plugin = getPlugin(packageName);
        synchronized (plugin) {
            if (plugin.isLoaded()) {
                return true;
            }
            if (!plugin.isInstalled()) {
                MiraLogger.w("mira/plugin", "load of a plugin not installed: " + packageName);
                return false;
            }
            plugin.mLifeCycle = Plugin.LIFE_LOADED;
            return true;
        }
    }
}
