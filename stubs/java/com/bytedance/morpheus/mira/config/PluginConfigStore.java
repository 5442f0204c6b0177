/*
 * Stand-in for the Morpheus plugin SDK's config store. init() asks the plugin config service,
 * through the host's requestPayload, which plugins it offers for the installed versions; the
 * offered plugins become known to the state manager (pending unless installed), automatic ones
 * are downloaded and installed, and stopped plugins are marked offline in Mira.
 */
package com.bytedance.morpheus.mira.config;

import com.bytedance.mira.Mira;
import com.bytedance.mira.log.MiraLogger;
import com.bytedance.morpheus.MorpheusHost;
import com.bytedance.morpheus.StateManager;
import com.bytedance.morpheus.mira.download.PluginDownloader;
import com.bytedance.morpheus.state.PluginState;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class PluginConfigStore {
    /** The plugin config service; the host setting eb.server points every host at the stand-in server. */
    public static final String CONFIG_URL = "https://plugin.api.example/api/plugin/config/v2/";
    private static final PluginConfigStore INSTANCE = new PluginConfigStore();
    private final Map<String, PluginConfig> configs = new LinkedHashMap<>();
    private volatile boolean fetched;

    public static PluginConfigStore getInstance() {
        return INSTANCE;
    }

    /** Fetches the configs on a background thread, then downloads the automatic plugins. */
    public void init() {
        new Thread(() -> {
            if (fetch()) {
                for (PluginConfig config : getAutoPlugins()) {
                    download(config, 0);
                }
            }
        }, "morpheus-config").start();
    }

    /** Asks the service once; false when it could not be asked or answered nothing usable. */
    public synchronized boolean fetch() {
        if (fetched) {
            return true;
        }
        try {
            JSONArray installed = new JSONArray();
            for (String name : Mira.getInstalledPackageNames()) {
                installed.put(new JSONObject().put("packagename", name)
                        .put("versioncode", Mira.getInstalledPluginVersion(name)));
            }
            byte[] body = new JSONObject().put("plugin", installed).toString().getBytes(StandardCharsets.UTF_8);
            String answer = MorpheusHost.miraHost.requestPayload(0, CONFIG_URL, body, "application/json; charset=utf-8");
            if (answer == null) {
                return false;
            }
            JSONArray plugins = new JSONObject(answer).getJSONObject("data").getJSONArray("plugins");
            Map<String, PluginState> states = new HashMap<>();
            for (int i = 0; i < plugins.length(); i++) {
                PluginConfig config = parse(plugins.getJSONObject(i));
                configs.put(config.mPackageName, config);
                if (StateManager.getInstance().getState(config.mPackageName) == null) {
                    states.put(config.mPackageName, new PluginState(config.mPackageName, config.mVersionCode, 1));
                }
                if (config.offline) {
                    stopPlugin(config.mPackageName, 1);
                }
            }
            StateManager.getInstance().loadStates(states);
            fetched = true;
            return true;
        } catch (Exception e) {
            MiraLogger.e("morpheus-config", "plugin config fetch failed", e);
            return false;
        }
    }

    private static PluginConfig parse(JSONObject item) {
        PluginConfig config = new PluginConfig();
        config.mPackageName = item.optString("packagename");
        config.mVersionCode = item.optInt("versioncode");
        config.mUrl = item.optString("url");
        config.md5 = item.optString("md5");
        config.onlyWifi = item.optBoolean("wifionly");
        config.source = item.optInt("download_type", 1);
        config.required = item.optBoolean("required");
        config.preDownload = item.optBoolean("pre_download");
        config.offline = item.optBoolean("offline");
        config.backupUrls = new ArrayList<>();
        JSONArray backups = item.optJSONArray("backup_urls");
        for (int i = 0; backups != null && i < backups.length(); i++) {
            config.backupUrls.add(backups.optString(i));
        }
        return config;
    }

    public synchronized PluginConfig getPluginConfig(String packageName) {
        return configs.get(packageName);
    }

    /** Downloads the plugin's offered version (source 0 automatic, 1 on demand) and installs it after. */
    public void download(PluginConfig config, int source) {
        PluginDownloader.getInstance().startDownload(config.mUrl, config.mPackageName, config.mVersionCode, config.md5,
                config.onlyWifi, config.backupUrls, source, 0, true, null);
    }

    public synchronized List<PluginConfig> getRequiredPlugins() {
        return select(0);
    }

    public synchronized List<PluginConfig> getPreDownloadPlugins() {
        return select(1);
    }

    private List<PluginConfig> getAutoPlugins() {
        return select(2);
    }

    private synchronized List<PluginConfig> select(int kind) {
        List<PluginConfig> list = new ArrayList<>();
        for (PluginConfig config : configs.values()) {
            if (kind == 0 ? config.required : kind == 1 ? config.preDownload : config.source == 0 && !config.offline) {
                list.add(config);
            }
        }
        return list;
    }

    /** Stops a plugin: Mira marks it offline, so it is not loaded again. */
    public void stopPlugin(String packageName, int reason) {
        Mira.markOfflineFlag(packageName);
    }
}
