/*
 * Stand-in for the Mira plugin framework's plugin record: its package, version, life cycle and the
 * router module it serves.
 */
package com.bytedance.mira.plugin;

public class Plugin {
    public static final int LIFE_PENDING = 1;
    public static final int LIFE_INSTALLING = 2;
    public static final int LIFE_INSTALL_FAILED = 3;
    public static final int LIFE_INSTALLED = 4;
    public static final int LIFE_RESOLVED = 5;
    public static final int LIFE_LOAD_FAILED = 6;
    public static final int LIFE_LOADING = 7;
    public static final int LIFE_LOADED = 8;

    public String mPackageName;
    public int mVersionCode;
    public volatile int mLifeCycle = LIFE_PENDING;
    public String mApkPath;
    public String mRouterModuleName;
    public String mRouterRegExp;

    public Plugin(String packageName) {
        mPackageName = packageName;
    }

    public boolean isInstalled() {
        return mLifeCycle == LIFE_INSTALLED || mLifeCycle == LIFE_RESOLVED || mLifeCycle == LIFE_LOADING
                || mLifeCycle == LIFE_LOADED;
    }

    public boolean isUninstalled() {
        return !isInstalled();
    }

    public boolean isLoaded() {
        return mLifeCycle == LIFE_LOADED;
    }

    @Override
    public String toString() {
        return "Plugin{" + mPackageName + ", " + mVersionCode + ", life " + mLifeCycle + "}";
    }
}
