/*
 * Stand-in for the Mira plugin framework's hooks into the Android framework (class loader,
 * instrumentation, activity thread handler). The JVM host has no framework to hook: it records
 * that they were asked for.
 */
package com.bytedance.mira.hook;

public final class MiraHookManager {
    private static final MiraHookManager INSTANCE = new MiraHookManager();
    private volatile boolean classLoaderInstalled;
    private volatile boolean hooksInstalled;

    public static MiraHookManager getInstance() {
        return INSTANCE;
    }

    public void installMiraClassLoader() {
        classLoaderInstalled = true;
    }

    public void installNeedHook() {
        hooksInstalled = true;
    }

    public boolean isHooked() {
        return hooksInstalled;
    }
}
