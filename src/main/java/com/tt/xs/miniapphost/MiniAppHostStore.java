package com.tt.xs.miniapphost;

import org.json.JSONObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The host's meta store: apps the host blocks from the runtime's own meta cache keep their meta
 * here instead.
 */
public final class MiniAppHostStore {
    public static final class Holder {
        public static final MiniAppHostStore INSTANCE = new MiniAppHostStore();
    }

    private final Map<String, JSONObject> metas = new ConcurrentHashMap<>();

    private MiniAppHostStore() {
    }

    /** The education host blocks no app from the runtime's cache. */
    public boolean isBlocked(String appId) {
        return false;
    }

    public void saveMeta(String appId, JSONObject meta) {
        metas.put(appId, meta);
    }
}
