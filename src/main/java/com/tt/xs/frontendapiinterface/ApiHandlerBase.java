/*
 * Declares the callback surface shared by API handlers. Subclasses supply callbackSuccess,
 * callbackFail and the deprecated callbackResultWithDetail, and the helpers here funnel
 * exceptions, error messages, maps and unsupported-feature cases into those primitives.
 */
package com.tt.xs.frontendapiinterface;

import java.util.HashMap;

import org.json.JSONObject;

public abstract class ApiHandlerBase {

    public abstract void callbackSuccess(String extraInfo, JSONObject params);

    public abstract void callbackFail(String extraInfo, JSONObject params);

    public final void callbackException(Throwable exception) {
        String failResult = ApiCallbackUtils.formatException(exception);
        // Failure helpers pass null params, so only the formatted text reaches the result.
        this.callbackFail(failResult, null);
    }

    public final void callbackFailMessage(String errMsg) {
        String failResult = ApiCallbackUtils.formatMessage(errMsg);
        this.callbackFail(failResult, null);
    }

    @Deprecated
    public final void callbackSuccessData(final HashMap<String, Object> data) {
        JSONObject successData = ApiCallbackUtils.toJson(data);
        // The map is converted to JSON and sent with null extraInfo.
        this.callbackSuccess(null, successData);
    }

    @Deprecated
    public void callbackResult(boolean ok) {
        callbackResultWithDetail(ok, null, null);
    }

    @Deprecated
    public void callbackResultWithMessage(boolean ok, String msg) {
        callbackResultWithDetail(ok, null, msg);
    }

    @Deprecated
    public void callbackResultWithData(boolean ok, HashMap<String, Object> data) {
        callbackResultWithDetail(ok, data, null);
    }

    @Deprecated
    protected abstract void callbackResultWithDetail(boolean ok, HashMap<String, Object> data, String msg);

    @Deprecated
    public static String formatErrorMessage(String param, String message) {
        // For ("url", "empty") this gives "url:empty"; a null param yields "null:empty".
        return param + ":" + message;
    }

    protected abstract void handleResult(ApiCallResult result);

    public final void callbackNotSupported() {
        this.callbackFail("feature is not supported in app", null);
    }
}
