/*
 * Gives the rest of the push code one process-wide place to read push flags and stored
 * identifiers. Each call is passed on, either to a settings object fetched from SettingsFactory
 * with the app context or to PushRegistrationManager for registration parameters, device id and
 * alias. Local settings hold values kept on the device, such as reg id, uid, device name and push
 * mode. The online settings objects supply remotely controlled switches. A few methods combine
 * these sources into decisions, such as whether alive mode is on and whether push registration is
 * needed.
 */
package com.ss.android.pushmanager.setting;

import com.bytedance.push.settings.AliveOnlineSettings;
import com.bytedance.push.settings.LocalSettings;
import com.bytedance.push.settings.PushOnlineSettings;
import com.bytedance.push.settings.SettingsFactory;
import com.ss.android.common.util.AppUtils;
import com.ss.android.message.PushAppContext;

import java.util.Map;

public class PushSettings {

    private PushMultiProcessSharedProvider.SharedPrefsWrapper prefs;

    private static PushSettings instance;

    /**
     * Lazily creates the one instance, checking again inside the class lock so that callers racing
     * on first use still create only one.
     */
    public static PushSettings getInstance() {
        if (instance == null) {
            synchronized (PushSettings.class) {
                if (instance == null) {
                    instance = new PushSettings();
                }
            }
        }

        return instance;
    }

    private PushSettings() {
        this.prefs = PushMultiProcessSharedProvider.getSharedPrefs(PushAppContext.context);
    }

    /**
     * 是否开启push
     */
    public boolean isPushEnabled() {
        return getPushOnlineSettings().isPushEnabled();
    }

    /**
     * 是否开启Alive push
     * 需要本地alive开关开启并且push允许
     */
    public boolean isAliveEnabled() {
        // Both parts must hold. For example, the local alive switch on but isPushAllowed false
        // gives false, which then lets needsPushRegister depend on isPushEnabled alone.
        return this.getLocalSettings().isAliveEnabled() && this.isPushAllowed();
    }

    public boolean isNotificationEnabled() {
        return this.getLocalSettings().isNotificationEnabled();
    }

    public String getAliveString() {
        return this.getAliveOnlineSettings().getAliveString();
    }

    public boolean shouldAlive() {
        // 特定系统上可由在线配置关闭alive
        if (AppUtils.isSpecialSystem() && this.getAliveOnlineSettings().disableAliveOnSpecialSystem()) {
            return false;
        } else {
            return this.getAliveOnlineSettings().shouldAlive();
        }
    }

    public void setRegId(String regId) {
        this.getLocalSettings().setRegId(regId);
    }

    public String getRegId() {
        return this.getLocalSettings().getRegId();
    }

    public void setUid(String uid) {
        this.getLocalSettings().setUid(uid);
    }

    public String getUid() {
        return this.getLocalSettings().getUid();
    }

    public boolean isAliveSwitchOn() {
        return this.getAliveOnlineSettings().isAliveSwitchOn();
    }

    /**
     * 是否需要做push注册
     * 条件是：Alive未开启&&Push开启
     */
    public boolean needsPushRegister() {
        // Registration is only needed when alive is off. For example, alive disabled and push
        // enabled gives true, while alive enabled gives false even if push is enabled.
        return !this.isAliveEnabled() && this.isPushEnabled();
    }

    public void setDeviceName(String deviceName) {
        this.getLocalSettings().setDeviceName(deviceName);
    }

    public String getDeviceName() {
        return this.getLocalSettings().getDeviceName();
    }

    public void setExtraParams(Map<String, String> params) {
        // Registration parameters are handed to PushRegistrationManager and not written to any
        // settings object here.
        PushRegistrationManager.getInstance().setExtraParams(params);
    }

    public void setHeaderParams(Map<String, String> headerParams) {
        PushRegistrationManager.getInstance().setHeaderParams(headerParams);
    }

    public String getDeviceId() {
        return PushRegistrationManager.getInstance().getDeviceId();
    }

    public String getAlias() {
        return PushRegistrationManager.getInstance().getAlias();
    }

    private AliveOnlineSettings getAliveOnlineSettings() {
        // Settings objects are fetched on every call rather than kept in a field, so each getter
        // goes through SettingsFactory with the current PushAppContext.context.
        return SettingsFactory.obtain(PushAppContext.context, AliveOnlineSettings.class);
    }

    private PushOnlineSettings getPushOnlineSettings() {
        return SettingsFactory.obtain(PushAppContext.context, PushOnlineSettings.class);
    }

    private LocalSettings getLocalSettings() {
        return SettingsFactory.obtain(PushAppContext.context, LocalSettings.class);
    }

    public void setPushMode(int mode) {
        getLocalSettings().setPushMode(mode);
    }

    public int getPushMode() {
        return getLocalSettings().getPushMode();
    }


    /**
     * PUSH 的总开关
     */
    public boolean isPushAllowed() {
        // This master switch is a separate online flag from isPushEnabled; isAliveEnabled checks
        // this one, not isPushEnabled.
        return getPushOnlineSettings().isPushAllowed();
    }

    /**
     * PUSH 在线的总开关
     */
    public boolean isOnlinePushEnabled() {
        return getPushOnlineSettings().isOnlinePushEnabled();
    }

    /**
     * 在线开关控制的模式
     */
    public int getOnlineMode() {
        return getPushOnlineSettings().getOnlineMode();
    }

    public boolean isAliveRestricted() {
        return getAliveOnlineSettings().isAliveRestricted();
    }

    public int getAliveLevel() {
        return getAliveOnlineSettings().getAliveLevel();
    }
}
