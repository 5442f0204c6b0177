/*
 * Manages optional plugin downloads kept in a separate storage directory. preDownloadPlugins
 * starts them only once every required plugin version is in PluginVersionRegistry. Finished files
 * are renamed to their md5 and recorded in SharedPreferences. cleanupOldFiles removes stale files
 * that are no longer listed as pre-download plugins.
 */
package com.bytedance.morpheus.mira.download;

import android.content.Context;
import android.content.SharedPreferences;

import com.bytedance.mira.log.MiraLogger;
import com.bytedance.morpheus.MorpheusHost;
import com.bytedance.morpheus.mira.config.PluginConfig;
import com.bytedance.morpheus.mira.config.PluginConfigStore;
import com.bytedance.morpheus.mira.util.PluginStorage;

import java.io.File;
import java.util.List;

public class PreDownloader {

    /**
     * Maps md5 to version code for each file moved into storage.
     */
    private final SharedPreferences sp;
    private static final String LOG_TAG = "morpheus-" + PreDownloader.class.getSimpleName();

    private static volatile PreDownloader instance;

    public static PreDownloader getInstance() {
        if (instance == null) {
            synchronized (PreDownloader.class) {
                if (instance == null) {
                    instance = new PreDownloader();
                }
            }
        }
        return instance;
    }

    private PreDownloader() {
        sp = MorpheusHost.sContext.getSharedPreferences("morpheus_pre_download", Context.MODE_PRIVATE);
    }

    /**
     * 记录已下载的预下载插件
     */
    public void saveDownloaded(String md5, int versionCode, File file) {
        // The preference is written only after a successful rename. renameTo returns false when
        // the move fails; it does not throw.
        boolean ok = false;
        if (file.exists()) {
            String targetName = String.format("%s.jar", md5);
            ok = file.renameTo(new File(PluginStorage.getStorageDir(), targetName));
        }
        if (ok) {
            sp.edit().putInt(md5, versionCode).apply();
        }
    }

    public boolean isPreDownloaded(String md5) {
        // Both the preference entry and the file must exist, so a file removed by cleanupOldFiles
        // makes this false again.
        return sp.contains(md5) && (new File(PluginStorage.getStorageDir(), String.format("%s.jar", md5))).exists();
    }

    public void preDownloadPlugins() {
        // Locking on the PluginConfigStore class serialises passes, which PluginDownloader
        // triggers from its download callbacks.
        synchronized (PluginConfigStore.class) {
            MiraLogger.d(LOG_TAG, "tryPreDownloadPlugins");

            List<PluginConfig> requiredPlugins = PluginConfigStore.getInstance().getRequiredPlugins();
            for (PluginConfig config : requiredPlugins) {
                // One missing required version stops the whole pass. The pass runs again when the
                // next required download ends.
                if (!PluginVersionRegistry.getInstance().hasVersion(config.mPackageName, config.mVersionCode)) {
                    return;
                }
            }

            List<PluginConfig> preDownloadPlugins = PluginConfigStore.getInstance().getPreDownloadPlugins();
            for (PluginConfig config : preDownloadPlugins) {
                if (!PreDownloader.getInstance().isPreDownloaded(config.md5)) {
                    MiraLogger.d(LOG_TAG, "preDownload plugin : " + config.mPackageName + " : " + config.mVersionCode);
                    // Pre-downloads use pauseMode 0 and never install. The config's own source
                    // decides where the finished file goes.
                    PluginDownloader.getInstance().startDownload(config.mUrl, config.mPackageName,
                            config.mVersionCode, config.md5,
                            config.onlyWifi, config.backupUrls, config.source,
                            0, false, null);
                }
            }
        }
    }

    public void cleanupOldFiles() {
        String dirPath = PluginStorage.getStorageDir();
        File dir = new File(dirPath);
        File[] fileList = dir.listFiles();
        if (fileList == null) {
            return;
        }

        for (File file : fileList) {
            if (!isActivePlugin(file.getName())) {
                // 删除下载时间超过1天的文件
                if (System.currentTimeMillis() - file.lastModified() > 86400000L) {
                    file.delete();
                }
            }
        }
    }

    private boolean isActivePlugin(String fileName) {
        List<PluginConfig> list = PluginConfigStore.getInstance().getPreDownloadPlugins();
        for (PluginConfig c : list) {
            // A name counts as active if it contains any current pre-download md5, so stored files
            // named <md5>.jar match.
            if (fileName.contains(c.md5)) {
                return true;
            }
        }
        return false;
    }

}
