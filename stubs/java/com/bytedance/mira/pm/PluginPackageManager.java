/*
 * Stand-in for the Mira plugin framework's package manager. An installed plugin is its APK, copied
 * to <files>/mira/<package>/<version>/base.apk, with a record of the package, version and router
 * module in the shared preferences "mira_plugins". Installing reads the APK's package and version
 * through the PackageManager, checks its native libraries against the host's ABI and keeps only
 * the newest version. Mira's plugin event listeners hear how each install of a readable APK ended.
 */
package com.bytedance.mira.pm;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Bundle;

import com.bytedance.mira.Mira;
import com.bytedance.mira.MiraManager;
import com.bytedance.mira.MiraPluginEventListener;
import com.bytedance.mira.helper.NativeLibHelper;
import com.bytedance.mira.log.MiraLogger;
import com.bytedance.mira.plugin.Plugin;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class PluginPackageManager {
    public static final int INSTALL_OK = 0;
    public static final int INSTALL_FAILED_INVALID_APK = -2;
    public static final int INSTALL_FAILED_OLDER_VERSION = -3;
    public static final int INSTALL_FAILED_ABI = -4;
    public static final int INSTALL_FAILED_COPY = -5;
    public static final int DELETE_FAILED_NOT_INSTALLED = -1;
    private static final String PREFS = "mira_plugins";
    private static final Map<String, Plugin> PLUGINS = new ConcurrentHashMap<>();
    private static volatile boolean loaded;

    private PluginPackageManager() {
    }

    private static Context context() {
        return Mira.getAppContext();
    }

    private static SharedPreferences prefs() {
        return context().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** Reads the records of the installed plugins once. */
    private static void ensureLoaded() {
        if (loaded || context() == null) {
            return;
        }
        synchronized (PLUGINS) {
            if (loaded) {
                return;
            }
            for (Map.Entry<String, ?> entry : prefs().getAll().entrySet()) {
                try {
                    JSONObject record = new JSONObject(String.valueOf(entry.getValue()));
                    Plugin plugin = new Plugin(entry.getKey());
                    plugin.mVersionCode = record.optInt("version");
                    plugin.mApkPath = record.optString("apk");
                    plugin.mRouterModuleName = record.optString("router_module", null);
                    plugin.mRouterRegExp = record.optString("router_regexp", null);
                    plugin.mLifeCycle = new File(plugin.mApkPath).isFile() ? Plugin.LIFE_INSTALLED : Plugin.LIFE_PENDING;
                    PLUGINS.put(plugin.mPackageName, plugin);
                } catch (JSONException e) {
                    MiraLogger.e("mira/pm", "bad plugin record " + entry.getKey(), e);
                }
            }
            loaded = true;
        }
    }

    /** The plugin of that package; a pending record when it was never installed. */
    public static Plugin getPlugin(String packageName) {
        ensureLoaded();
        Plugin plugin = PLUGINS.get(packageName);
        return plugin != null ? plugin : new Plugin(packageName);
    }

    public static List<String> getInstalledPackageNames() {
        List<String> names = new ArrayList<>();
        for (Plugin plugin : getPluginList()) {
            if (plugin.isInstalled()) {
                names.add(plugin.mPackageName);
            }
        }
        return names;
    }

    public static List<Plugin> getPluginList() {
        ensureLoaded();
        return new ArrayList<>(PLUGINS.values());
    }

    public static boolean checkPluginInstalled(String packageName) {
        return getPlugin(packageName).isInstalled();
    }

    public static int getInstalledPluginVersion(String packageName) {
        Plugin plugin = getPlugin(packageName);
        return plugin.isInstalled() ? plugin.mVersionCode : -1;
    }

    public static int getPluginStatus(String packageName) {
        return getPlugin(packageName).mLifeCycle;
    }

    public static boolean syncInstallPackage(String apkPath, boolean deleteSource, int flags) {
        return installPackage(apkPath, deleteSource, flags) == INSTALL_OK;
    }

    /** Installs the APK; INSTALL_OK or a negative error code. */
    public static int installPackage(String apkPath, boolean deleteSource, int flags) {
        ensureLoaded();
        File source = new File(apkPath);
        PackageInfo info = source.isFile() ? context().getPackageManager().getPackageArchiveInfo(apkPath, 0) : null;
        if (info == null || info.packageName == null) {
            MiraLogger.w("mira/pm", "not a plugin apk: " + apkPath);
            return INSTALL_FAILED_INVALID_APK;
        }
        Plugin plugin = PLUGINS.computeIfAbsent(info.packageName, Plugin::new);
        int code = install(plugin, info, source);
        for (MiraPluginEventListener listener : MiraManager.getInstance().getPluginEventListeners()) {
            listener.onPluginInstallResult(info.packageName, info.versionCode, code == INSTALL_OK);
        }
        if (code == INSTALL_OK && deleteSource) {
            source.delete();
        }
        return code;
    }

    private static int install(Plugin plugin, PackageInfo info, File source) {
        synchronized (plugin) {
            if (plugin.isInstalled() && plugin.mVersionCode > info.versionCode) {
                return INSTALL_FAILED_OLDER_VERSION;
            }
            if (!NativeLibHelper.isPluginApkMatchHostAbi(source)) {
                plugin.mLifeCycle = Plugin.LIFE_INSTALL_FAILED;
                return INSTALL_FAILED_ABI;
            }
            plugin.mLifeCycle = Plugin.LIFE_INSTALLING;
            File dir = new File(new File(context().getFilesDir(), "mira/" + info.packageName), String.valueOf(info.versionCode));
            File target = new File(dir, "base.apk");
            try {
                copy(source, target);
            } catch (IOException e) {
                MiraLogger.e("mira/pm", "install copy failed", e);
                plugin.mLifeCycle = Plugin.LIFE_INSTALL_FAILED;
                return INSTALL_FAILED_COPY;
            }
            if (plugin.mApkPath != null && !plugin.mApkPath.equals(target.getPath())) {
                deleteTree(new File(plugin.mApkPath).getParentFile());
            }
            plugin.mVersionCode = info.versionCode;
            plugin.mApkPath = target.getPath();
            Bundle meta = info.applicationInfo != null ? info.applicationInfo.metaData : null;
            if (meta != null) {
                plugin.mRouterModuleName = meta.getString("router_module_name");
                plugin.mRouterRegExp = meta.getString("router_regexp");
            }
            plugin.mLifeCycle = Plugin.LIFE_INSTALLED;
            save(plugin);
        }
        MiraLogger.i("mira/pm", "installed " + plugin);
        return INSTALL_OK;
    }

    /** Removes the plugin; 0, or DELETE_FAILED_NOT_INSTALLED. */
    public static int deletePackage(String packageName, int flags) {
        ensureLoaded();
        Plugin plugin = PLUGINS.remove(packageName);
        if (plugin == null) {
            return DELETE_FAILED_NOT_INSTALLED;
        }
        if (plugin.mApkPath != null) {
            deleteTree(new File(plugin.mApkPath).getParentFile().getParentFile());
        }
        prefs().edit().remove(packageName).apply();
        return 0;
    }

    private static void save(Plugin plugin) {
        try {
            JSONObject record = new JSONObject()
                    .put("version", plugin.mVersionCode)
                    .put("apk", plugin.mApkPath)
                    .putOpt("router_module", plugin.mRouterModuleName)
                    .putOpt("router_regexp", plugin.mRouterRegExp);
            prefs().edit().putString(plugin.mPackageName, record.toString()).apply();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void copy(File source, File target) throws IOException {
        File dir = target.getParentFile();
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            for (int read; (read = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, read);
            }
        }
    }

    private static void deleteTree(File file) {
        File[] children = file == null ? null : file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteTree(child);
            }
        }
        if (file != null) {
            file.delete();
        }
    }
}
