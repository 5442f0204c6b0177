/*
 * Runs China Unicom one-click number and login-token requests through the UniAccountHelper
 * singleton, answering from the cached TokenHolder when it already holds a phone or an unexpired
 * token. Otherwise each request posts a delayed holder carrying a timeout error, logs a send
 * event, then calls loginWithUniAccount, whose listener parses the JSON reply, caches the phone
 * and token, and dispatches a Bundle or reports a failure. The resultDelivered flag is shared
 * between onTimeout and that listener: each request resets it, onTimeout sets it, and a reply that
 * arrives afterwards is then ignored. Each outcome also emits a response event through onEvent.
 */
package com.bytedance.sdk.account.platform.onekey.core;

import android.os.Bundle;
import android.text.TextUtils;

import com.bytedance.sdk.account.platform.callback.AuthCallback;
import com.bytedance.sdk.account.platform.callback.LoginResult;
import com.bytedance.sdk.account.platform.onekey.AuthCallbackHolder;
import com.bytedance.sdk.account.platform.onekey.AuthEventBuilder;
import com.bytedance.sdk.account.platform.onekey.NetworkTypeHelper;
import com.bytedance.sdk.account.platform.onekey.config.AuthConfig2;
import com.unicom.xiaowo.account.shield.ResultListener;
import com.unicom.xiaowo.account.shield.UniAccountHelper;

import org.json.JSONObject;

/**
 * 中国联通一键登录处理器。
 */
public final class UnicomAuthenticator extends BaseOneClickHandler {
    /**
     * Null when the host had no config; then the helper is never initialized and both request
     * methods answer with code -3 "sdk_init_error".
     */
    final AuthConfig2 config;
    private final UniAccountHelper uniHelper;
    /**
     * Reset to false by each request and set by onTimeout; while it is true the login listener
     * drops the carrier's reply, so a reply arriving after the timeout is not delivered a second
     * time.
     */
    boolean resultDelivered;

    public UnicomAuthenticator(CarrierHost host, AuthConfig2 config) {
        super(host);
        this.config = config;
        uniHelper = UniAccountHelper.getInstance();
        if (this.config != null) {
            // Initialization happens once per instance with the config's appId and appKey; with a
            // null config the helper is obtained but left uninitialized.
            uniHelper.init(getContext(), this.config.appId, this.config.appKey);
        }
    }

    @Override
    protected String getPlatformKey() {
        return "cu_config";
    }

    @Override
    public void requestPhoneNumber(String scene, String netType, int timeSpent, AuthCallback callback) {
        // Both flags are cleared first so state from an earlier request, such as a fired timeout,
        // cannot suppress this one.
        resultDelivered = false;
        isCancel = false;
        if (config == null) {
            if (callback != null) {
                // errorType 1 marks a number request; onTimeout reads this same field to pick the
                // response event name.
                callback.onAuthResult(AuthEventBuilder.createError("-3", "sdk_init_error", "unicom", timeSpent, 1, null));
            }
            onEvent("one_click_number_request_response",
                    AuthEventBuilder.buildResultEvent(getContext(), false, "-3", "sdk_init_error", 0L, null, "china_unicom", scene, netType, timeSpent, callback));
            return;
        }
        if (!isEnable()) {
            reportNotEnabled("unicom", scene, netType, timeSpent, "one_click_number_request_response", 1, callback);
            return;
        }
        // A phone already cached from an earlier login is returned directly with no carrier call
        // and an elapsed time of 0; dispatchResult's first argument is false for number results
        // and true for token results.
        if (!TextUtils.isEmpty(getTokenInfo().getPhone())) {
            Bundle bundle = new Bundle();
            bundle.putString("security_phone", getTokenInfo().getPhone());
            bundle.putString("net_type", "unicom");
            bundle.putString("carrier_app_id", config.appId);
            dispatchResult(false, new AuthCallbackHolder(callback, bundle));
            onEvent("one_click_number_request_response",
                    AuthEventBuilder.buildResultEvent(getContext(), true, null, null, 0L, null,
                            "china_unicom", scene, netType, timeSpent, callback));
            return;
        }
        boolean singleUnit = NetworkTypeHelper.checkNetworkType(timeSpent);
        // When setEnable(true) returns true and the network check fails, the request ends as
        // unavailable before any timeout is posted.
        if (setEnable(true) && !singleUnit) {
            reportUnavailable("unicom", scene, netType, timeSpent, callback);
            return;
        }
        // The scene-specific timeout both schedules the fallback error and, narrowed to int,
        // bounds the carrier login call.
        long timeout = getTimeout(scene);
        PendingRequest pending = new PendingRequest();
        pending.scene = scene;
        pending.netType = netType;
        // PendingRequest keeps scene and netType alongside the -8 timeout error so onTimeout can
        // log them; errorType 1 routes that event to the number response.
        pending.authError = AuthEventBuilder.createError("-8", "cu_request_time_out", "unicom", timeSpent, 1, null);
        postDelayedDispatch(timeout, new AuthCallbackHolder(callback, pending));
        onEvent("one_click_number_request_send",
                AuthEventBuilder.buildSendEvent(getContext(), "china_unicom", scene, netType, timeSpent, callback));
        loginWithUniAccount("one_click_number_request_response", (int) timeout, scene, netType, timeSpent, callback);
    }

    @Override
    public void requestLoginToken(int timeSpent, AuthCallback callback) {
        resultDelivered = false;
        isCancel = false;
        if (!isEnable()) {
            reportNotEnabled("unicom", null, null, timeSpent, "one_click_login_token_response", 2, callback);
            return;
        }
        long startTime = System.currentTimeMillis();
        if (isCancel) {
            return;
        }
        if (config == null) {
            if (callback != null) {
                callback.onAuthResult(AuthEventBuilder.createError("-3", "sdk_init_error", "unicom", timeSpent, 2, null));
            }
            onEvent("one_click_login_token_response",
                    AuthEventBuilder.buildResultEvent(getContext(), false, "-3", "sdk_init_error", 0L, null, "china_unicom", null, null, timeSpent, callback));
            return;
        }
        // An unexpired cached token is returned without a carrier call; the event's elapsed time
        // is measured from startTime, so it is near zero.
        if (!getTokenInfo().isTokenExpire()) {
            Bundle bundle = new Bundle();
            bundle.putString("access_token", getTokenInfo().getToken());
            bundle.putString("net_type", "unicom");
            bundle.putString("carrier_app_id", config.appId);
            dispatchResult(true, new AuthCallbackHolder(callback, bundle));
            onEvent("one_click_login_token_response",
                    AuthEventBuilder.buildResultEvent(getContext(), true, null, null, System.currentTimeMillis() - startTime, null, "china_unicom", null, null, timeSpent, callback));
            return;
        }
        long timeout = getTimeout(null);
        // Unlike the number path, the holder carries the bare LoginResult, so the timeout event
        // has null scene and netType; errorType 3 is not 1, so onTimeout logs it as a login token
        // response.
        LoginResult failure = AuthEventBuilder.createError("-8", "cu_request_time_out", "unicom", timeSpent, 3, null);
        postDelayedDispatch(timeout, new AuthCallbackHolder(callback, failure));
        onEvent("one_click_login_token_send",
                AuthEventBuilder.buildSendEvent(getContext(), "china_unicom", null, null, timeSpent, callback));
        loginWithUniAccount("one_click_login_token_response", (int) timeout, null, null, timeSpent, callback);
    }

    @Override
    public void onTimeout(AuthCallbackHolder<?> holder) {
        // Marked before delivering, so if the carrier answers later the login listener returns
        // without a second callback.
        resultDelivered = true;
        if (holder != null && holder.callback != null) {
            String scene = null;
            String netType = null;
            LoginResult error = null;
            // Holder data is either a PendingRequest from requestPhoneNumber or a LoginResult from
            // requestLoginToken; any other type leaves error null and nothing is reported.
            if (holder.data instanceof PendingRequest) {
                Object data = holder.data;
                error = ((PendingRequest) data).authError;
                scene = ((PendingRequest) data).scene;
                netType = ((PendingRequest) data).netType;
            } else if (holder.data instanceof LoginResult) {
                error = (LoginResult) holder.data;
            }
            if (error != null) {
                holder.callback.onAuthResult(error);
                String event = error.errorType == 1 ? "one_click_number_request_response" : "one_click_login_token_response";
                // The configured timeout for the scene is logged as the elapsed time, and the
                // error's token and tokenSecret go where other calls pass the error code and
                // message.
                long timeout = getTimeout(scene);
                onEvent(event,
                        AuthEventBuilder.buildResultEvent(getContext(), false, error.token, error.tokenSecret, timeout, null,
                                "china_unicom", scene, netType, error.carrierType, holder.callback));
            }
        }
    }

    private void loginWithUniAccount(final String eventName, int timeout, final String scene, final String netType, final int timeSpent, final AuthCallback callback) {
        // Captured before the call so both the listener and the exception path report elapsed
        // milliseconds since the request was sent.
        final long startTime = System.currentTimeMillis();
        try {
            uniHelper.login(timeout, new ResultListener() {
                @Override
                public void onResult(String result) {
                    if (resultDelivered) {
                        return;
                    }
                    // Pending posted callbacks are cancelled before the reply is examined, whether
                    // it turns out to be a success or a failure.
                    cancelPendingCallbacks();
                    String errorCode = "-1";
                    String errorMsg = "unknown";
                    String traceId = "";
                    // Stays null unless the reply parses as JSON; it is then handed to
                    // reportFailure.
                    JSONObject subJson = null;
                    long elapsed = System.currentTimeMillis() - startTime;
                    if (!TextUtils.isEmpty(result)) {
                        try {
                            JSONObject responseJson = new JSONObject(result);
                            subJson = responseJson;
                            String code = responseJson.optString("resultCode");
                            // Success needs resultCode "0" and a resultData object with a mobile
                            // field; a code of "0" without mobile falls through and is reported as
                            // a failure with code "0".
                            if ("0".equals(code)) {
                                JSONObject data = responseJson.optJSONObject("resultData");
                                if (data != null && data.has("mobile")) {
                                    String phone = data.optString("mobile");
                                    String token = data.optString("accessCode");
                                    int expiresSeconds = data.optInt("expires");
                                    long expireAt = 0L;
                                    // The token is treated as expiring 10 seconds early, e.g.
                                    // expires 600 gives now plus 590000 ms; a value of 10 or less
                                    // leaves expireAt at 0.
                                    if (expiresSeconds > 10) {
                                        expireAt = System.currentTimeMillis() + (expiresSeconds - 10) * 1000;
                                    }
                                    // Phone and token are cached so later requests can be answered
                                    // from the TokenHolder without another carrier call.
                                    getTokenInfo().setPhone(phone);
                                    getTokenInfo().setToken(token, expireAt);
                                    Bundle bundle = new Bundle();
                                    bundle.putString("security_phone", phone);
                                    bundle.putString("access_token", token);
                                    bundle.putString("net_type", "unicom");
                                    bundle.putString("carrier_app_id", config.appId);
                                    bundle.putString("raw_result", result);
                                    // The same reply serves both request kinds: it is dispatched
                                    // as a token result unless this call came from
                                    // requestPhoneNumber.
                                    dispatchResult(!"one_click_number_request_response".equals(eventName),
                                            new AuthCallbackHolder(callback, bundle));
                                    onEvent(eventName,
                                            AuthEventBuilder.buildResultEvent(getContext(), true, null, null, elapsed,
                                                    null, "china_unicom", scene, netType, timeSpent, callback));
                                    return;
                                }
                            }
                            errorCode = responseJson.optString("resultCode");
                            errorMsg = responseJson.optString("resultMsg");
                            traceId = responseJson.optString("traceId");
                        } catch (Exception e) {
                            // A parse failure keeps the defaults "-1" and "unknown" for the
                            // failure report.
                            e.printStackTrace();
                        }
                    } else {
                        // A null or empty reply is reported with code -1 and message
                        // invalid_response.
                        errorMsg = "invalid_response";
                    }
                    // The event name decides the error type: 1 for a number request, 2 for a login
                    // token request.
                    if ("one_click_number_request_response".equals(eventName)) {
                        reportFailure(errorCode, errorMsg, traceId, "unicom", scene, netType, timeSpent, 1, elapsed, subJson, callback);
                    } else {
                        reportFailure(errorCode, errorMsg, traceId, "unicom", scene, netType, timeSpent, 2, elapsed, subJson, callback);
                    }
                }
            });
        } catch (Exception e) {
            // A synchronous exception from login is reported like a failed reply, with code -1 and
            // the exception message.
            if ("one_click_number_request_response".equals(eventName)) {
                reportFailure("-1", e.getMessage(), null, "unicom", scene, netType, timeSpent, 1, System.currentTimeMillis() - startTime, null, callback);
            } else {
                reportFailure("-1", e.getMessage(), null, "unicom", scene, netType, timeSpent, 2, System.currentTimeMillis() - startTime, null, callback);
            }
        }
    }

    /**
     * Timeout payload for number requests, bundling the prebuilt -8 error with the scene and
     * network type that the timeout event needs.
     */
    static final class PendingRequest {
        LoginResult authError;
        String netType;
        String scene;

        private PendingRequest() {
        }
    }
}
