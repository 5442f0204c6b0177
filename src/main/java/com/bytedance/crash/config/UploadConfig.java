/*
 * Holds upload settings: endpoints, timeout, an encryptor and switches. isUploadEnabled follows
 * ApmConfig's exception flag once config exists, getConfigManager resolves a service once, and
 * isJavaCrashIgnored asks ConfigHelper, syncing config before a second check when the network is
 * up. The config manager fields are static and shared by all instances.
 */
package com.bytedance.crash.config;

import com.bytedance.crash.Encryptor;
import com.bytedance.frameworks.core.encrypt.TTEncryptUtils;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.services.slardar.config.IConfigManager;
import com.bytedance.crash.Npth;
import com.bytedance.crash.upload.UploadManager;
import com.bytedance.crash.util.NetworkUtils2;

public final class UploadConfig {

    private boolean enabled = true;

    private String raphealFileUrl = "https://i.monitor.example/monitor/collect/c/rapheal_file_collect";
    private String coreDumpUrl = "https://i.monitor.example/monitor/collect/c/core_dump_collect";
    private String crashUrl = "https://log.monitor.example/monitor/collect/c/crash";
    private String exceptionDumpUrl = "https://log.monitor.example/monitor/collect/c/exception/dump_collection";
    private String exceptionUrl = "https://log.monitor.example/monitor/collect/c/exception";
    private String nativeBinCrashUrl = "https://log.monitor.example/monitor/collect/c/native_bin_crash";
    private String logCollectUrl = "https://mon.monitor.example/monitor/collect/c/logcollect";

    private String settingsUrl = "https://mon.monitor.example/monitor/appmonitor/v3/settings";
    private String nativeBinCrashMonUrl = "https://mon.monitor.example/monitor/collect/c/native_bin_crash";

    private long requestTimeout = 8000;

    private Encryptor encryptor = new Encryptor() {
        @Override
        public byte[] encrypt(byte[] src) {
            // Encrypts the whole input array through TTEncryptUtils.
            return TTEncryptUtils.encrypt(src, src.length);
        }
    };

    private int maxLogSize = 512;
    private int maxUploadCount = 1;

    private boolean enableFileCollect = true;
    private boolean defaultUploadEnabled = true;
    private boolean forceUpload = false;
    private long retryIntervalMs = 1000;
    private boolean enableCompress = false;

    public String getNativeBinCrashUrl() {
        return nativeBinCrashUrl;
    }

    public String getSettingsUrl() {
        return settingsUrl;
    }

    public String getExceptionDumpUrl() {
        return exceptionDumpUrl;
    }

    public String getExceptionUrl() {
        return exceptionUrl;
    }

    public String getCrashUrl() {
        return crashUrl;
    }

    public String getCoreDumpUrl() {
        return coreDumpUrl;
    }

    public String getLogCollectUrl() {
        return logCollectUrl;
    }

    public long getRequestTimeout() {
        return requestTimeout;
    }

    private boolean mIsDebugMode = false;

    public boolean isUploadEnabled() {
        // A false exception flag does not turn upload off here; the answer then falls back to
        // defaultUploadEnabled.
        if (ApmConfig.isInited() && ApmConfig.logTypeEnabled) {
            return true;
        }
        return defaultUploadEnabled;
    }

    public Encryptor getEncryptor() {
        return encryptor;
    }

    private static boolean configManagerAvailable = true;
    private static IConfigManager configManager;

    public boolean isDebugMode() {
        return mIsDebugMode;
    }

    public IConfigManager getConfigManager() {
        // A throwing lookup clears the flag for good, so it is never retried and null is returned;
        // a lookup that returns null is tried again on the next call.
        if (configManagerAvailable && configManager == null) {
            try {
                configManager = ServiceManager.getService(IConfigManager.class);
            } catch (Throwable e) {
                configManagerAvailable = false;
            }
        }
        return configManagerAvailable ? configManager : null;
    }

    public boolean isJavaCrashIgnored(final String key) {
        try {
            // The reader answers readOverride for the empty key with the crash key and passes
            // every other key to the default ConfigStore chain.
            ConfigReader configReader = new ConfigReader() {
                @Override
                public Object readOverride(String k) {
                    return k.equals("") ? key : super.readOverride(k);
                }
            };
            if (ConfigHelper.matches("java_crash_ignore", configReader)) {
                return true;
            }
            // Without network the sync is skipped and the first check's negative answer stands.
            if (!NetworkUtils2.isNetworkAvailable(Npth.sApplicationContext)) {
                return false;
            }
            // The second check runs after UploadManager.syncConfig, so it sees whatever config
            // that call leaves behind.
            UploadManager.syncConfig();
            return ConfigHelper.matches("java_crash_ignore", configReader);
        } catch (Throwable e) {
            // Any failure counts as not ignored.
            return false;
        }
    }
}
