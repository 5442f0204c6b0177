/*
 * Holds the payload types for a network request. RequestParams carries the URL, the method, a JSON
 * body and a keep-alive flag, and RequestResult returns a numeric code with a message.
 */
package com.tt.xs.miniapp.msg.payload;

import com.tt.xs.frontendapiinterface.ApiRequest;
import com.tt.xs.frontendapiinterface.ApiResultMarker;

import org.json.JSONArray;
import org.json.JSONObject;

public final class RequestMessages {
    public static final class RequestParams implements ApiResultMarker {
        public String url;
        public String method;
        public JSONObject jsonBody;
        /**
         * A second body slot for a JSON array, since jsonBody only takes an object. The
         * constructor accepts both, so either or both may be set.
         */
        public JSONArray jsonArray;
        public boolean keepAlive;

        public RequestParams(String url, String method, JSONObject jsonBody, JSONArray jsonArray, boolean keepAlive) {
            this.url = url;
            this.method = method;
            this.jsonBody = jsonBody;
            this.jsonArray = jsonArray;
            this.keepAlive = keepAlive;
        }
    }

    public RequestMessages() {
    }

    public static final class RequestResult implements ApiRequest {
        /**
         * Defaults to 0 until a caller sets it.
         */
        public int errCode;
        public String errMsg;

        public RequestResult() {
        }
    }
}
