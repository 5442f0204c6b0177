/*
 * Builds the report parameters describing which proxy mode the app supports. getProxyParams
 * combines a platform check, which always returns true, with a wake-up check. The wake-up check
 * asks the alliance service and filters the answer by the online setting's mode. The pair is
 * encoded as a type code, and the common params provider then appends its own fields.
 */
package com.bytedance.push.proxy;

import android.app.Application;
import android.content.Context;

import com.bytedance.android.service.manager.PushServiceManager;
import com.bytedance.android.service.manager.alliance.IsSupportWakeUp;
import com.bytedance.common.params.CommonParamsManager;
import com.bytedance.push.PushConfiguration;
import com.bytedance.push.settings.PushOnlineSettings;
import com.bytedance.push.settings.SettingsFactory;

import java.util.HashMap;
import java.util.Map;

/**
 * Push托管类型上报，提供需要的数据
 */
public final class ProxySupportReporter {
    private final PushConfiguration pushContext;

    public ProxySupportReporter(PushConfiguration pushContext) {
        this.pushContext = pushContext;
    }

    /**
     * 获取和托管相关参数
     */
    public Map<String, String> getProxyParams() {
        Map<String, String> params = new HashMap<>();
        Application context = pushContext.mApplication;
        boolean isSupportedPlatform = isSupportedPlatform();
        boolean isWakeUpSupported = isWakeUpSupported(context);
        String wakeUpType;
        // With both flags true the code is 3, wake-up alone gives 1, platform alone gives 2, and
        // neither gives an empty string; since isSupportedPlatform returns true, only 3 or 2
        // occur.
        if (isSupportedPlatform && isWakeUpSupported) {
            wakeUpType = "3";
        } else if (isWakeUpSupported) {
            wakeUpType = "1";
        } else if (isSupportedPlatform) {
            wakeUpType = "2";
        } else {
            wakeUpType = "";
        }
        params.put("proxy_support_type", wakeUpType);
        // The provider's result replaces the map, so the caller gets whatever appendParams
        // returns.
        params = CommonParamsManager.getInstance().getParamsProvider().appendParams(params);
        return params;
    }

    /**
     * 返回是否支持被唤醒.
     */
    private boolean isWakeUpSupported(Context context) {
        try {
            IsSupportWakeUp isSupportWakeUp = PushServiceManager.get().getIAllianceService().isSupportWakeUp(context);
            if (isSupportWakeUp == null) { return false; }
            PushOnlineSettings settings = SettingsFactory.obtain(context, PushOnlineSettings.class);
            // Mode 1 uses the support flag, mode 2 the enable flag, and mode 3 requires both; any
            // other mode yields false. Any exception, including one from a null settings object,
            // also yields false.
            if (settings.getWakeUpSupportMode() == 1) {
                return isSupportWakeUp.mIsSupportWakeUp;
            } else if (settings.getWakeUpSupportMode() == 2) {
                return isSupportWakeUp.mIsEnableWakeUp;
            } else if (settings.getWakeUpSupportMode() == 3) {
                return isSupportWakeUp.mIsEnableWakeUp && isSupportWakeUp.mIsSupportWakeUp;
            }
            return false;
        } catch (Throwable throwable) {
            return false;
        }
    }

    /**
     * 判断当前平台是否支持托管sdk
     */
    private boolean isSupportedPlatform() {
        return true;
    }
}
