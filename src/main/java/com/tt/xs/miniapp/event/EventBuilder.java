/*
 * Collects an event's name and its JSON parameters, seeded with app info, and hands them to the
 * host process when flushed. Callers chain create, addParam or addParams, then flush.
 */
package com.tt.xs.miniapp.event;

import android.text.TextUtils;

import com.tt.xs.miniapphost.AppBrandLogger;
import com.tt.xs.miniapphost.LaunchReporter;
import com.tt.xs.miniapphost.entity.AppInfoEntity;
import com.tt.xs.miniapphost.process.HostProcessBridge;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 事件上报构建器
 */
public final class EventBuilder {
    public static Builder create(String eventName, AppInfoEntity appInfo) {
        return new Builder(eventName, appInfo);
    }

    public static final class Builder {
        private String eventName;
        private JSONObject params;

        public Builder(String eventName, AppInfoEntity appInfo) {
            this.eventName = eventName;
            // Params start from the app-info fields that LaunchReporter adds to a fresh object, so
            // later puts with the same key replace those values.
            this.params = LaunchReporter.addAppInfoParams(new JSONObject(), appInfo);
        }

        public Builder addParam(String k, Object v) {
            // A null key or value is skipped silently; a put that throws is only logged, and the
            // builder is still returned for chaining.
            if (k != null && v != null) {
                try {
                    params.put(k, v);
                } catch (JSONException e) {
                    AppBrandLogger.stacktrace(android.util.Log.WARN, "tma_Event", e.getStackTrace());
                }
            }
            return this;
        }

        public Builder addParams(JSONObject extraParams) {
            if (extraParams == null) {
                return this;
            }
            try {
                Iterator<String> ite = extraParams.keys();
                while (ite.hasNext()) {
                    String key = ite.next();
                    // If one copy throws, the keys already copied stay and the rest are dropped.
                    params.put(key, extraParams.get(key));
                }
            } catch (JSONException e) {
                AppBrandLogger.stacktrace(android.util.Log.WARN, "tma_Event", e.getStackTrace());
            }
            return this;
        }

        public void flush() {
            // A null or empty name sends nothing; each further call sends the current params
            // again.
            if (TextUtils.isEmpty(eventName)) return;
            HostProcessBridge.logEvent(eventName, params);
        }
    }
}
