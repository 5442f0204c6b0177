/*
 * Set of plugin versions the downloader has finished with, keyed as package name, underscore,
 * version code, for example com.example.app_12. It starts with each installed plugin's current
 * version. PluginDownloader adds versions as their downloads end, and PreDownloader uses
 * hasVersion to wait for required plugins.
 */
package com.bytedance.morpheus.mira.download;

import com.bytedance.mira.Mira;

import java.util.concurrent.ConcurrentHashMap;
import java.util.Map;

/**
 * Description: key是插件的pkg + version组成的字符串 value没用
 */
public class PluginVersionRegistry {
    private Map<String, Integer> installedVersions;

    private static volatile PluginVersionRegistry instance;

    private PluginVersionRegistry() {
        installedVersions = new ConcurrentHashMap<>();
        for (String pkgName : Mira.getInstalledPackageNames()) {
            int version = Mira.getInstalledPluginVersion(pkgName);
            installedVersions.put(pkgName + "_" + version, 0);
        }
    }

    public static PluginVersionRegistry getInstance() {
        if (instance == null) {
            synchronized (PluginVersionRegistry.class) {
                if (instance == null) {
                    instance = new PluginVersionRegistry();
                }
            }
        }
        return instance;
    }

    /**
     * Adding an existing key again only overwrites its status.
     */
    public void putVersionStatus(String pkgName, int version, int status) {
        installedVersions.put(pkgName + "_" + version, status);
    }

    /**
     * Only key presence counts here, and the stored status is not read.
     */
    public boolean hasVersion(String pkgName, int version) {
        return installedVersions.containsKey(pkgName + "_" + version);
    }

}
