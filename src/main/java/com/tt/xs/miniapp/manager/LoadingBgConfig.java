/*
 * Reads the host's loading background switch and delay once from its extra info JSON, when the
 * single instance is first built, and exposes them through getters that never re-read.
 */
package com.tt.xs.miniapp.manager;

import com.tt.xs.miniapphost.delegate.MiniAppDelegate;
import org.json.JSONObject;

/**
 * Reads the loading background settings from the host's extra info.
 */
public final class LoadingBgConfig {

    public static final class InstanceHolder {
        /**
         * Built on first access to InstanceHolder, so the host info is read only then.
         */
        public static final LoadingBgConfig instance = new LoadingBgConfig();
    }

    /**
     * Stays false when the extra info or its object is null.
     */
    private boolean enabled;
    private long delayTime;

    private LoadingBgConfig() {
        // 宿主应用传入的extra信息中需要有这样的字段：
        // "tmg_show_loading_bg":{"tmg_show_loading_bg_enable":1,"delay_time":3000}
        // 大于0表示开启
        final JSONObject jsonObject = MiniAppDelegate.getInstance().getExtraInfo();
        if (jsonObject != null) {
            JSONObject viewAb = jsonObject.optJSONObject("tmg_show_loading_bg");
            if (viewAb != null) {
                // optInt gives 0 for a missing key, so a missing switch means disabled.
                this.enabled = viewAb.optInt("tmg_show_loading_bg_enable") > 0;
                // A missing delay also reads as 0.
                this.delayTime = viewAb.optLong("delay_time");
            }
        }
    }

    public boolean isEnabled() {
        return enabled;
    }

    public long getDelayTime() {
        return delayTime;
    }
}
