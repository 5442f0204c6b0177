/*
 * Turns failures and maps into the texts and JSON that API callbacks carry: a throwable becomes
 * its "exception: …" text, a null message becomes empty, and a map becomes a JSONObject.
 */
package com.tt.xs.frontendapiinterface;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * Texts and data of API callbacks.
 */
public final class ApiCallbackUtils {
    private ApiCallbackUtils() {
    }

    public static String formatException(Throwable exception) {
        return ApiErrorMessages.buildExceptionMessage(exception);
    }

    public static String formatMessage(String errMsg) {
        return errMsg == null ? "" : errMsg;
    }

    /** A JSON object of the map's entries; null for no map. */
    public static JSONObject toJson(Map<String, ?> map) {
        if (map == null) {
            return null;
        }
        JSONObject json = new JSONObject();
        try {
            for (Map.Entry<String, ?> entry : map.entrySet()) {
                json.put(entry.getKey(), entry.getValue());
            }
        } catch (JSONException e) {
            // org.json refuses, for example, a null key or a NaN or infinite number. Such a map
            // surfaces here as an unchecked IllegalArgumentException.
            throw new IllegalArgumentException(e);
        }
        return json;
    }
}
