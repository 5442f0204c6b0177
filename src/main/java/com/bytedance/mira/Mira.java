package com.bytedance.mira;

import android.app.Application;
import android.content.Context;

import com.bytedance.mira.core.MetaManager;
import com.bytedance.mira.helper.NativeLibHelper;
import com.bytedance.mira.plugin.Plugin;
import com.bytedance.mira.plugin.PluginLoader;
import com.bytedance.mira.plugin.PluginManager;
import com.bytedance.mira.pm.PluginPackageManager;

import java.io.File;
import java.util.List;

/**
 * Static entry point. Apart from the app context, every call forwards to MiraManager or to a
 * plugin, meta or native-lib helper.
 */
public class Mira {
    public static final int GET_ONLY_FROM_ANDROID = 0x01000000;

    public static final String START_ONLY_FOR_ANDROID = "start_only_for_android";

    /**
     * Stays null until init or setAppContext runs, so getAppContext returns null before then.
     */
    private static Context sAppContext;

    public static Context getAppContext() {
        return sAppContext;
    }

    public static void setAppContext(Context context) {
        Mira.sAppContext = context;
    }

    /*
    * init mira
     */
    public static void init(Application context) {
        // A null param makes MiraManager build and use a default MiraParam.
        init(context, null);
    }

    /**
     * init mira
     *
     * @param context  application context
     * @param miraParam parame
     */
    public static void init(Application context, MiraParam miraParam) {
        // The context is stored first because startHook reads the process through getAppContext,
        // so init must run before start. A repeated init still overwrites this value, even though
        // MiraManager ignores the repeat.
        setAppContext(context);
        MiraManager.getInstance().init(context, miraParam);
    }

    /**
     * start mira hook，启动hook流程
     */
    public static void start() {
        // Requires init first: startHook reads the MiraParam stored by init.
        MiraManager.getInstance().startHook();
    }

    /**
     * register PluginEventListener
     *
     * @param listener listener
     */
    public static void registerPluginEventListener(MiraPluginEventListener listener) {
        // The listener list allows duplicates. Registering the same listener twice adds it twice,
        // and one unregister removes only one copy.
        MiraManager.getInstance().registerPluginEventListener(listener);
    }

    /**
     * unregister PluginEventListener
     *
     * @param listener listener
     */
    public static void unregisterPluginEventListener(MiraPluginEventListener listener) {
        MiraManager.getInstance().unregisterPluginEventListener(listener);
    }

    /**
     * Only one interceptor is held, so this replaces any interceptor set before.
     */
    public static void setActivityThreadHInterceptor(MiraHandlerMsgInterceptor activityThreadHInterceptor) {
        MiraManager.getInstance().setHandlerMsgInterceptor(activityThreadHInterceptor);
    }

    @Deprecated
    public static void setErrorReporter(MiraErrorReporter errorReporter) {
        MiraManager.getInstance().setMiraErrorReporter(errorReporter);
    }

    /**
     * Replaces any callback set before; only one is held.
     */
    public static void setInstrumentationCallback(MiraInstrumentationCallback callback) {
        MiraManager.getInstance().setInstrumentationCallback(callback);
    }

    public static void setConfigurationChangedCallback(MiraConfigurationChangedCallback callback) {
        MiraManager.getInstance().setConfigurationChangedCallback(callback);
    }

    /**
     * register MiraProxyReceiverCallback
     *
     * @param callback callback
     */
    public static void registerMiraProxyReceiverCallback(MiraProxyReceiverCallback callback) {
        MiraManager.getInstance().registerMiraProxyReceiverCallback(callback);
    }

    /**
     * unregister MiraProxyReceiverCallback
     *
     * @param callback callback
     */
    public static void unregisterMiraProxyReceiverCallback(MiraProxyReceiverCallback callback) {
        MiraManager.getInstance().unregisterMiraProxyReceiverCallback(callback);
    }

    /**
     * register MiraProxyActivityCallback
     *
     * @param callback callback
     */
    public static void registerMiraProxyActivityCallback(MiraProxyActivityCallback callback) {
        MiraManager.getInstance().registerMiraProxyActivityCallback(callback);
    }

    /**
     * unregister MiraProxyActivityCallback
     *
     * @param callback callback
     */
    public static void unregisterMiraProxyActivityCallback(MiraProxyActivityCallback callback) {
        MiraManager.getInstance().unregisterMiraProxyActivityCallback(callback);
    }

    /**
     * get plugin model
     *
     * @param packageName 插件包名
     * @return 插件信息
     */
    public static Plugin getPlugin(String packageName) {
        return PluginPackageManager.getPlugin(packageName);
    }

    /**
     * list installed package names
     *
     * @return 包名列表
     */
    public static List<String> getInstalledPackageNames() {
        return PluginPackageManager.getInstalledPackageNames();
    }

    /**
     * list installed plugins
     *
     * @return 插件列表
     */
    public static List<Plugin> listPlugins() {
        return PluginPackageManager.getPluginList();
    }

    /**
     * return plugin is installed
     *
     * @param packageName 插件名
     * @return 安装与否
     */
    public static boolean isPluginInstalled(String packageName) {
        return PluginPackageManager.checkPluginInstalled(packageName);
    }

    /**
     * get plugin version
     *
     * @return 插件版本
     */
    public static int getInstalledPluginVersion(String packageName) {
        return PluginPackageManager.getInstalledPluginVersion(packageName);
    }

    /**
     * get plugin status
     *
     * @return 插件状态
     */
    public static int getPluginStatus(String packageName) {
        return PluginPackageManager.getPluginStatus(packageName);
    }

    /**
     * check plugin is loaded
     *
     * @param packageName 插件包名
     * @return 加载与否
     */
    public static boolean isPluginLoaded(String packageName) {
        return PluginManager.getInstance().isLoaded(packageName);
    }

    /**
     * install plugin
     *
     * @param apkFile 插件文件
     * @return 错误码
     * @deprecated replace by asyncInstallPlugin
     */
    @Deprecated
    public static int installPlugin(File apkFile) {
        // Same as asyncInstallPlugin and returns its result code.
        return asyncInstallPlugin(apkFile);
    }

    /**
     * 异步 install plugin
     *
     * @param apkFile 插件文件
     * @return 错误码
     */
    public static int asyncInstallPlugin(File apkFile) {
        // The file path is read here, so a null file throws NullPointerException before any
        // install starts.
        return PluginPackageManager.installPackage(apkFile.getAbsolutePath(), true, 0);
    }

    /**
     * 同步 install plugin
     *
     * @param apkFile 插件文件
     * @return 是否安装成功
     */
    public static boolean syncInstallPlugin(File apkFile) {
        // Like asyncInstallPlugin, but returns a success flag instead of a result code.
        return PluginPackageManager.syncInstallPackage(apkFile.getAbsolutePath(), true, 0);
    }

    /**
     * load plugin
     *
     * @param packageName 插件包名
     * @return 加载与否
     */
    public static boolean loadPlugin(String packageName) {
        return PluginManager.getInstance().loadPlugin(packageName);
    }

    /**
     * 获取插件的ClassLoader
     *
     * @param packageName 插件包名
     * @return 插件ClassLoader
     */
    public static ClassLoader getPluginClassLoader(String packageName) {
        return PluginLoader.getPluginClassLoader(packageName);
    }

    /**
     * unInstall plugin
     *
     * @param packageName 插件包名
     * @return 卸载与否
     */
    public static boolean unInstallPlugin(String packageName) {
        // Only a result code of 0 counts as success; any other code gives false.
        int code = PluginPackageManager.deletePackage(packageName, 0);
        return code == 0;
    }

    /**
     * Set the offline flag of a plugin.
     */
    public static void markOfflineFlag(String packageName) {
        MetaManager.getInst().markOfflineFlag(packageName);
    }

    /**
     * Query whether a plugin has the offline flag.
     */
    public static boolean hasOfflineFlag(String packageName) {
        return MetaManager.getInst().hasOfflineFlag(packageName);
    }

    /**
     * Clear the offline flag of a plugin.
     */
    public static void clearOfflineFlag(String packageName) {
        MetaManager.getInst().clearOfflineFlag(packageName);
    }

    /**
     * get current host abi
     *
     * @return host abi
     */
    public static String getHostAbi() {
        return NativeLibHelper.getHostAbi();
    }

    public static int getHostAbiBit() {
        return NativeLibHelper.getHostAbiBit();
    }

    public static boolean isPluginApkMatchHostAbi(File apkFile) {
        return NativeLibHelper.isPluginApkMatchHostAbi(apkFile);
    }
}
