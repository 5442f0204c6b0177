/*
 * Wraps the China Telecom CtAuth SDK as a one-click carrier handler that returns a masked phone
 * number or a login access token. The constructor initialises the SDK singleton, optionally with a
 * logger that writes to Android Log. Both public requests first check enablement, then answer from
 * the phone and token cached in getTokenInfo() when possible, and otherwise call dispatchRequest.
 * dispatchRequest emits a send event and calls requestPreLogin; on success it stores the number
 * and token in the shared token info before replying. Number requests report failures with type 1
 * and token requests with type 2.
 */
package com.bytedance.sdk.account.platform.onekey.core;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import cn.com.chinatelecom.account.api.CtAuth;
import cn.com.chinatelecom.account.api.CtSetting;
import cn.com.chinatelecom.account.api.ResultListener;
import cn.com.chinatelecom.account.api.TraceLogger;

import com.bytedance.sdk.account.platform.callback.AuthCallback;
import com.bytedance.sdk.account.platform.onekey.AuthCallbackHolder;
import com.bytedance.sdk.account.platform.onekey.AuthEventBuilder;
import com.bytedance.sdk.account.platform.onekey.NetworkTypeHelper;
import com.bytedance.sdk.account.platform.onekey.config.AuthConfig;

import org.json.JSONObject;

public final class CtAuthProvider extends BaseOneClickHandler {

    /**
     * Supplies appId, appSecret, the logging flag and the log tag; appId is also echoed as
     * carrier_app_id in every result bundle.
     */
    final AuthConfig config;

    public CtAuthProvider(CarrierHost carrierHost, AuthConfig config) {
        super(carrierHost);
        this.config = config;
        // With logging on, SDK trace output is routed to Logcat; otherwise the SDK is initialised
        // with a null logger.
        if (this.config.isLogEnabled()) {
            CtAuth.getInstance().init(getContext(), this.config.appId, this.config.appSecret, new TraceLogger() {

                @Override
                public void debug(String tag, String message) {
                    // Concatenating with "" turns a null message into the text "null", so Log
                    // never receives a null message.
                    Log.d(resolveLogTag(tag), "" + message);
                }

                @Override
                public void info(String tag, String message) {
                    Log.i(resolveLogTag(tag), "" + message);
                }

                @Override
                public void warn(String tag, String message, Throwable throwable) {
                    Log.w(resolveLogTag(tag), message);
                }

                // A non-empty configured tag replaces the SDK's tag; with an empty configured tag
                // and an SDK tag "CT" the result is "CT", and a null SDK tag becomes "null".
                private String resolveLogTag(String defaultTag) {
                    if (TextUtils.isEmpty(CtAuthProvider.this.config.getLogTag())) {
                        return "" + defaultTag;
                    } else {
                        return CtAuthProvider.this.config.getLogTag();
                    }
                }
            });
        } else {
            CtAuth.getInstance().init(getContext(), this.config.appId, this.config.appSecret, null);
        }

    }

    @Override
    public void requestPhoneNumber(final String method, final String authApiName, final int authType, final AuthCallback callback) {
        // When disabled, the caller is told through notifyDisabled with type 1 and the SDK is
        // never contacted.
        if (!isEnable()) {
            notifyDisabled("telecom", method, authApiName, authType, "one_click_number_request_response",
                    1, callback);
            return;
        }
        // A phone number cached by an earlier successful pre-login is returned at once without a
        // token; false marks it as a number result, matching the flag used at the success path in
        // dispatchRequest.
        if (!TextUtils.isEmpty(getTokenInfo().getSecurityPhone())) {
            final Bundle bundle = new Bundle();
            bundle.putString("security_phone", getTokenInfo().getSecurityPhone());
            bundle.putString("net_type", "telecom_v2");
            bundle.putString("carrier_app_id", config.appId);
            dispatchResult(false, new AuthCallbackHolder(callback, bundle));
            //埋点//
            onEvent("one_click_number_request_response",
                    AuthEventBuilder.buildResultEvent(getContext(), true, null, null, 0,
                            null, "china_telecom", method, authApiName, authType, callback));
            //埋点//
            return;
        }

        final boolean disableCache = NetworkTypeHelper.isCacheDisabled(authType);

        // setEnable(true) is always evaluated first; only if it returns true and this authType
        // allows caching is the cache path taken, otherwise a fresh SDK request is made.
        if (setEnable(true) && !disableCache) {
            requestFromCache("telecom", method, authApiName, authType, callback);
        } else {
            dispatchRequest("one_click_number_request_response", method, authApiName, authType, callback);
        }
    }

    @Override
    public void requestLoginToken(int authType, AuthCallback callback) {
        if (!isEnable()) {
            notifyDisabled("telecom", null, null, authType, "one_click_login_token_response",
                    2, callback);
            return;
        }
        // Token requests carry no method or API name, so their events record nulls for those
        // fields.
        dispatchRequest("one_click_login_token_response", null, null, authType, callback);
    }

    @Override
    protected String getPlatformKey() {
        return "ct_config";
    }

    /**
     * eventType selects the behaviour: the number-request event is treated as type 1 and any other
     * event as type 2 for errors and result flags.
     */
    private void dispatchRequest(final String eventType, String method, String authApiName, int authType, final AuthCallback callback) {
        // Without a config the request ends with code -3 "sdk_init_error", using type 1 for number
        // requests and 2 otherwise, plus a failure event.
        if (config == null) {
            if (null != callback) {
                callback.onAuthResult(eventType.equals("one_click_number_request_response")
                        ? AuthEventBuilder.buildErrorResponse("-3",
                            "sdk_init_error",
                            "telecom", authType, 1, null)
                        : AuthEventBuilder.buildErrorResponse("-3",
                        "sdk_init_error",
                        "telecom", authType, 2, null));
            }
            //埋点//
            onEvent(eventType,
                    AuthEventBuilder.buildResultEvent(
                            getContext(), false, "-3",
                            "sdk_init_error", 0,
                            null, "china_telecom",
                            method, authApiName, authType, callback));
            //埋点//
            return;
        }
        // 埋点//
        if (eventType.equals("one_click_number_request_response")) {
            // The send event mirrors the response event; anything that is neither a number nor a
            // validate request is logged as a login-token send.
            onEvent("one_click_number_request_send"
                    , AuthEventBuilder.buildSendEvent(getContext(), "china_telecom",
                            method, authApiName, authType, callback));
        } else if (eventType.equals("one_click_validate_token_response")) {
            onEvent("one_click_validate_token_send"
                    , AuthEventBuilder.buildSendEvent(getContext(), "china_telecom",
                            method, authApiName, authType, callback));
        } else {
            onEvent("one_click_login_token_send"
                    , AuthEventBuilder.buildSendEvent(getContext(), "china_telecom",
                            method, authApiName, authType, callback));
        }
        // 埋点//
        if (("one_click_login_token_response".equals(eventType) || "one_click_validate_token_response".equals(eventType)) && !getTokenInfo().isTokenExpire()) {
            final Bundle bundle = new Bundle();
            bundle.putString("net_type", "telecom_v2");
            bundle.putString("access_token", getTokenInfo().getToken());
            bundle.putString("carrier_app_id", config.appId);
            dispatchResult(true, new AuthCallbackHolder(callback, bundle));
            //埋点//
            onEvent(eventType,
                    AuthEventBuilder.buildResultEvent(getContext(), true, null,
                            null, 0, null, "china_telecom", method,
                            authApiName, authType, callback));
            //埋点//
            return;
        }

        // The timeout for this method is truncated to int and used for all three CtSetting
        // timeouts.
        final int timeOut = (int) getTimeout(method);
        // Captured before the SDK call so the reported durations include the SDK's own latency.
        final long startTime = System.currentTimeMillis();

        try {
            CtAuth.getInstance().requestPreLogin(new CtSetting(timeOut, timeOut, timeOut), new ResultListener() {
                @Override
                public void onResult(String jsonString) {
                    JSONObject jsonObject = null;
                    String errCodeStr;
                    String errMsg = "unknown";
                    String logId = "";
                    final long requestDuration = System.currentTimeMillis() - startTime;
                    // An empty response is reported as code "-1" with message "invalid_response".
                    if (TextUtils.isEmpty(jsonString)) {
                        errMsg = "invalid_response";
                        errCodeStr = "-1";
                    } else {
                        try {
                            jsonObject = new JSONObject(jsonString);
                            // Success needs result 0 and a data object holding "number"; result 0
                            // without a number falls through and is reported with error code "0".
                            if (0 == jsonObject.optInt("result")) {
                                // If "data" is present but not a JSON object the cast throws, and
                                // the catch below reports "-1".
                                JSONObject dataObject = (JSONObject) jsonObject.opt("data");
                                if (null != dataObject && dataObject.has("number")) {
                                    //获取手机号码
                                    String phoneNumber = dataObject.optString("number");

                                    String loginToken = dataObject.optString("accessCode");
                                    // The phone and token are stored before replying so that later
                                    // calls can be served by the cached-phone and unexpired-token
                                    // shortcuts.
                                    getTokenInfo().setSecurityPhone(phoneNumber);
                                    // token stays valid for 30 minutes
                                    getTokenInfo().setToken(loginToken, System.currentTimeMillis() + 1800000L);
                                    Bundle bundlePlugin = new Bundle();
                                    bundlePlugin.putString("security_phone", phoneNumber);
                                    bundlePlugin.putString("net_type", "telecom_v2");
                                    bundlePlugin.putString("access_token", loginToken);
                                    bundlePlugin.putString("carrier_app_id", config.appId);
                                    // The flag is false for number requests and true for token or
                                    // validate requests.
                                    dispatchResult(!"one_click_number_request_response".equals(eventType), new AuthCallbackHolder(callback, bundlePlugin));
                                    //埋点//
                                    onEvent(eventType,
                                            AuthEventBuilder.buildResultEvent(getContext(), true, null, null, requestDuration,
                                                    null, "china_telecom", method, authApiName, authType, callback));
                                    //埋点//
                                    return;
                                }
                            }

                            // On a non-success reply the carrier's result code, message and
                            // request id are passed on for error reporting.
                            errCodeStr = String.valueOf(jsonObject.optInt("result"));
                            errMsg = jsonObject.optString("msg");
                            logId = jsonObject.optString("reqId");
                        } catch (Exception e) {
                            e.printStackTrace();
                            // A parse failure keeps errMsg as "unknown" and logId as empty, with
                            // the code forced to "-1".
                            errCodeStr = "-1";
                        }
                    }

                    // The failure path uses type 1 for number requests and 2 for all other events,
                    // with a fresh elapsed time.
                    if ("one_click_number_request_response".equals(eventType)) {
                        onRequestFailed(errCodeStr, errMsg, logId, "telecom_v2", method, authApiName, authType, 1,
                                System.currentTimeMillis() - startTime,
                                jsonObject, callback);
                    } else {
                        onRequestFailed(errCodeStr, errMsg, logId, "telecom_v2", method, authApiName, authType, 2,
                                System.currentTimeMillis() - startTime,
                                jsonObject, callback);
                    }
                }
            });
        } catch (Exception e) {
            // A synchronous exception from requestPreLogin is reported as "-1" with the exception
            // message, no log id and no JSON.
            e.printStackTrace();
            if ("one_click_number_request_response".equals(eventType)) {
                onRequestFailed("-1", e.getMessage(), null, "telecom_v2", method, authApiName, authType, 1,
                        System.currentTimeMillis() - startTime,
                        null, callback);
            } else {
                onRequestFailed("-1", e.getMessage(), null, "telecom_v2", method, authApiName, authType, 2,
                        System.currentTimeMillis() - startTime,
                        null, callback);
            }
        }
    }
}
