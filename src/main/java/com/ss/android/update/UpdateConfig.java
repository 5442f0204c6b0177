/*
 * Read-only holder of update settings, filled by Builder, which copies every builder field into
 * the config in one constructor call. Five getters throw IllegalArgumentException when their value
 * is missing: app context, formal authority, strategy info, force-exit callback and device id.
 * Those values must therefore be set before they are read, while the other getters return whatever
 * was stored, null included. The public no-argument constructor leaves every field at its initial
 * value, so those five getters throw on such an instance.
 */
package com.ss.android.update;

import android.text.TextUtils;

import com.bytedance.services.app.common.context.api.AppCommonContext;

import java.util.concurrent.ExecutorService;

public final class UpdateConfig {
    private int appCode;
    private AppCommonContext appContext;
    /**
     * The default check interval is one hour in milliseconds (60 × 60 × 1000 = 3600000).
     */
    private long checkIntervalMs = 3600000;
    private String deviceId;
    private boolean enableFlag = true;
    private ExecutorService mExecutorService;
    private IUpdateForceExit forceExitCallback;
    private boolean silentMode;
    private UpdateInfo updateSettings;
    private String inhousePackageName;
    private String formalAuthority;
    private UpdateStrategyInfo updateStrategyInfo;
    private String versionTag;
    private UpdateExtraInfo extraInfo;
    private String extraTag = "";
    private boolean skipWifiCheck;
    private boolean forceUpdate;

    public UpdateConfig() {
    }

    private UpdateConfig(Builder builder) {
        this.appCode = builder.appCode;
        this.appContext = builder.appContext;
        this.formalAuthority = builder.formalAuthority;
        this.updateStrategyInfo = builder.updateStrategyInfo;
        this.forceExitCallback = builder.forceExitCallback;
        this.versionTag = builder.versionTag;
        this.skipWifiCheck = builder.skipWifiCheck;
        this.extraInfo = builder.extraInfo;
        this.forceUpdate = builder.forceUpdate;
        this.updateSettings = builder.updateSettings;
        this.inhousePackageName = builder.inhousePackageName;
        this.deviceId = builder.deviceId;
        this.checkIntervalMs = builder.checkIntervalMs;
        this.mExecutorService = builder.executorService;
        this.silentMode = builder.silentMode;
        this.enableFlag = builder.enableFlag;
        this.extraTag = builder.extraTag;
    }

    public int getAppCode() {
        return this.appCode;
    }

    public AppCommonContext getAppContext() {
        // Throws rather than returning null, so a missing context fails at its first read.
        if (this.appContext != null) {
            return this.appContext;
        }
        throw new IllegalArgumentException("appContext can not null");
    }

    public String getFormalAuthority() {
        // Rejects both null and empty values.
        if (TextUtils.isEmpty(this.formalAuthority)) {
            throw new IllegalArgumentException("formalAuthority can not empty");
        }
        return this.formalAuthority;
    }

    public UpdateStrategyInfo getUpdateStrategyInfo() {
        if (this.updateStrategyInfo != null) {
            return this.updateStrategyInfo;
        }
        throw new IllegalArgumentException("updateStrategyInfo can not null");
    }

    public IUpdateForceExit getForceExitCallback() {
        if (this.forceExitCallback != null) {
            return this.forceExitCallback;
        }
        // Callers such as the alpha dialog's close handler reach this getter, so an unset callback
        // raises IllegalArgumentException there.
        throw new IllegalArgumentException("iUpdateForceExit can not null");
    }

    public String getVersionTag() {
        return this.versionTag;
    }

    public boolean isSilentMode() {
        return this.silentMode;
    }

    public boolean isSkipWifiCheck() {
        return this.skipWifiCheck;
    }

    public UpdateExtraInfo getExtraInfo() {
        return this.extraInfo;
    }

    public boolean isForceUpdate() {
        return this.forceUpdate;
    }

    public UpdateInfo getUpdateSettings() {
        return this.updateSettings;
    }

    public String getInhousePackageName() {
        return this.inhousePackageName;
    }

    public String getDeviceId() {
        // Only null is rejected; an empty device id is returned unchanged.
        if (this.deviceId != null) {
            return this.deviceId;
        }
        throw new IllegalArgumentException("deviceId can not null");
    }

    public long getCheckIntervalMs() {
        return this.checkIntervalMs;
    }

    public ExecutorService getExecutorService() {
        return this.mExecutorService;
    }

    public boolean isEnableFlag() {
        return this.enableFlag;
    }

    public String getExtraTag() {
        return this.extraTag;
    }

    /**
     * Setters exist for seven fields only. The other package-private fields keep the initial
     * values below unless code in this package assigns them, so checkIntervalMs stays one hour and
     * enableFlag stays true.
     */
    public static final class Builder {
        int appCode;
        AppCommonContext appContext;
        String formalAuthority;
        UpdateStrategyInfo updateStrategyInfo;
        IUpdateForceExit forceExitCallback;
        String versionTag;
        boolean skipWifiCheck;
        UpdateExtraInfo extraInfo;
        boolean forceUpdate;
        UpdateInfo updateSettings;
        String inhousePackageName;
        String deviceId;
        /**
         * Matches the config's own default, so a built config and one from the no-argument
         * constructor agree.
         */
        long checkIntervalMs = 3600000;
        ExecutorService executorService;
        boolean silentMode;
        boolean enableFlag = true;
        String extraTag = "";

        public Builder setAppCode(int appCode) {
            this.appCode = appCode;
            return this;
        }

        public Builder setAppContext(AppCommonContext appCommonContext) {
            this.appContext = appCommonContext;
            return this;
        }

        public Builder setFormalAuthority(String formalAuthority) {
            this.formalAuthority = formalAuthority;
            return this;
        }

        public Builder setUpdateStrategyInfo(UpdateStrategyInfo updateStrategyInfo) {
            this.updateStrategyInfo = updateStrategyInfo;
            return this;
        }

        public Builder setForceExitCallback(IUpdateForceExit iUpdateForceExit) {
            this.forceExitCallback = iUpdateForceExit;
            return this;
        }

        public Builder setSkipWifiCheck(boolean skipWifiCheck) {
            this.skipWifiCheck = skipWifiCheck;
            return this;
        }

        public Builder setDeviceId(String deviceId) {
            this.deviceId = deviceId;
            return this;
        }

        /**
         * Performs no validation; missing required values surface only when their getters are
         * called.
         */
        public UpdateConfig build() {
            return new UpdateConfig(this);
        }
    }
}
