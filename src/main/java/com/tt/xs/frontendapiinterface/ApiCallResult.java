/*
 * A Builder collects the API name, an ok or fail flag, optional extra text and optional response
 * data. build copies the data's top-level keys into a fresh object and then adds errMsg, so a data
 * key named errMsg is overwritten. toJson hands out the built object itself rather than a copy.
 */
package com.tt.xs.frontendapiinterface;

import android.text.TextUtils;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;
import java.util.Map;

/**
 * One API call's answer to the game: its response data plus errMsg "api:ok" or
 * "api:fail extraInfo".
 */
public final class ApiCallResult {
    private final JSONObject json;

    private ApiCallResult(JSONObject json) {
        this.json = json;
    }

    public JSONObject toJson() {
        return json;
    }

    @Override
    public String toString() {
        return json.toString();
    }

    public static final class Builder {
        private final String apiName;
        private final boolean ok;
        private final StringBuilder extraInfo = new StringBuilder();
        private JSONObject data;

        private Builder(String apiName, boolean ok) {
            this.apiName = apiName;
            this.ok = ok;
        }

        public static Builder createOk(String apiName) {
            return new Builder(apiName, true);
        }

        public static Builder createFail(String apiName) {
            return new Builder(apiName, false);
        }

        public Builder extraInfo(String info) {
            // Replaces rather than appends, so exceptionInfo also discards any text appended
            // before it.
            extraInfo.setLength(0);
            return appendExtraInfo(info);
        }

        public Builder appendExtraInfo(String info) {
            // Null or empty text is dropped, and pieces are joined by one space: "a" then "b" give
            // "a b".
            if (!TextUtils.isEmpty(info)) {
                if (extraInfo.length() > 0) {
                    extraInfo.append(' ');
                }
                extraInfo.append(info);
            }
            return this;
        }

        public Builder appendStackTrace(Throwable throwable) {
            return throwable == null ? this : appendExtraInfo(Log.getStackTraceString(throwable));
        }

        public Builder exceptionInfo(Throwable throwable) {
            return throwable == null ? this : extraInfo(ApiErrorMessages.buildExceptionMessage(throwable));
        }

        public Builder responseData(JSONObject data) {
            this.data = data;
            return this;
        }

        public Builder responseMap(Map<String, Object> map) {
            // A null map leaves earlier data in place; otherwise the converted map replaces it.
            return map == null ? this : responseData(ApiCallbackUtils.toJson(map));
        }

        public ApiCallResult build() {
            JSONObject json = new JSONObject();
            try {
                if (data != null) {
                    Iterator<String> keys = data.keys();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        // A shallow copy: nested objects and arrays stay shared with the data
                        // passed in.
                        json.put(key, data.opt(key));
                    }
                }
                // Example: apiName "login", failed, extra info "timeout" gives errMsg "login:fail
                // timeout".
                String errMsg = apiName + (ok ? ":ok" : ":fail");
                if (extraInfo.length() > 0) {
                    errMsg += " " + extraInfo;
                }
                json.put("errMsg", errMsg);
            } catch (JSONException e) {
                // A JSONException here is rethrown unchecked, so build declares no checked
                // exception.
                throw new IllegalStateException(e);
            }
            return new ApiCallResult(json);
        }
    }
}
