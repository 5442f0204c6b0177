/*
 * Builds the app's network timeouts on first request from game.json, read through the context's
 * stream loader, and caches them. A missing file or key, or bytes that do not parse, leave the
 * default for that value.
 */
package com.tt.xs.miniapp;

import org.json.JSONObject;

/**
 * An app's config from its package's game.json; its network timeouts ("networkTimeout":
 * {"connectSocket": ms, …}) default to 60 s.
 */
public final class AppConfig {
    /**
     * Both values are milliseconds: webSocketTimeout is read from "connectSocket" and
     * requestTimeout from "request".
     */
    public static final class TimeoutConfig {
        public long webSocketTimeout = 60_000L;
        public long requestTimeout = 60_000L;
    }

    private final MiniAppContext miniAppContext;
    private volatile TimeoutConfig timeoutConfig;

    public AppConfig(MiniAppContext miniAppContext) {
        this.miniAppContext = miniAppContext;
    }

    public TimeoutConfig getTimeoutConfig() {
        // Two threads racing here may each build a config; the field keeps the last one written.
        if (timeoutConfig == null) {
            TimeoutConfig config = new TimeoutConfig();
            byte[] gameJson = miniAppContext.getStreamLoader().loadBytes("game.json");
            if (gameJson != null) {
                try {
                    // For example, {"networkTimeout":{"request":5000}} gives requestTimeout 5000
                    // and leaves webSocketTimeout at 60000.
                    JSONObject timeouts = new JSONObject(new String(gameJson, "UTF-8")).optJSONObject("networkTimeout");
                    if (timeouts != null) {
                        config.webSocketTimeout = timeouts.optLong("connectSocket", config.webSocketTimeout);
                        config.requestTimeout = timeouts.optLong("request", config.requestTimeout);
                    }
                } catch (Exception ignored) {
                    // a game.json that does not parse keeps the defaults
                }
            }
            timeoutConfig = config;
        }
        return timeoutConfig;
    }
}
