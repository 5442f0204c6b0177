package com.tt.xs.option;

import android.content.Context;
import android.os.SystemClock;

import com.tt.xs.lifecycle.AppLifeCycle;
import com.tt.xs.miniapphost.InitParams;
import com.tt.xs.miniapphost.MiniAppManager;
import com.tt.xs.miniapphost.entity.DisableStateEntity;

import org.json.JSONObject;

import com.tt.xs.miniapp.util.EnvConfigUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * The runtime's answers where a host supplies none: nothing disabled, no extra info, flags as
 * given, defaults for selected values, and a launch clock.
 */
public abstract class DefaultOptions {
    /** The time since the launch began, for launch reports. */
    public interface TimeSource {
        long getTimeOffset();
    }

    public DisableStateEntity getDisableState(Context context, int state) {
        return null;
    }

    public JSONObject getExtraInfo() {
        return null;
    }

    public boolean resolveFlag(boolean forceClose, String openId, String source) {
        return forceClose;
    }

    public <T> T selectOrDefault(int key, T defaultValue) {
        return defaultValue;
    }

    public AppLifeCycle getAppConfig() {
        return null;
    }

    public TimeSource createTimeSource() {
        final long start = SystemClock.elapsedRealtime();
        return () -> SystemClock.elapsedRealtime() - start;
    }

    /** Whether the app ships a package of this game in its assets (xs/<appId>.ttpkg). */
    public boolean isUseInsidePkg(String appId) {
        Context context = MiniAppManager.getInst().getApplicationContext();
        try (java.io.InputStream in = context.getAssets().open("xs/" + appId + ".ttpkg")) {
            return in != null;
        } catch (java.io.IOException e) {
            return false;
        }
    }

    /**
     * The host's start parameters. The setting eb.server (a backend's address) points the meta
     * (1001, 1003) and settings (1005) services at that backend; without it every key keeps the
     * runtime's default. The environment configuration (EnvConfigUtil) overrides both.
     */
    public InitParams createInitParams() {
        Map<Integer, String> values = new HashMap<>();
        String server = System.getProperty("eb.server");
        if (server != null && !server.isEmpty()) {
            values.put(1001, server + "/api/apps/v3/meta");
            values.put(1003, server + "/api/apps/v3/meta");
            values.put(1005, server + "/api/apps/settings");
        }
        values.putAll(EnvConfigUtil.getOverrides());
        return new InitParams("", "", values);
    }
}
