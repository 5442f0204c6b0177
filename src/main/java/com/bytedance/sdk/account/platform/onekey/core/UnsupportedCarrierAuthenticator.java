/*
 * Answers every number and token request at once with a "-2" "not support operator" LoginResult
 * and a matching response event, making no carrier call. The network type set through setNetType
 * is stamped on each result and event; it stays null until set.
 */
package com.bytedance.sdk.account.platform.onekey.core;

import com.bytedance.sdk.account.platform.callback.AuthCallback;
import com.bytedance.sdk.account.platform.callback.LoginResult;
import com.bytedance.sdk.account.platform.onekey.AuthEventBuilder;

/**
 * 未支持运营商处理器。
 */
public final class UnsupportedCarrierAuthenticator extends BaseOneClickHandler {
    private String carrierNetType;

    public UnsupportedCarrierAuthenticator(CarrierHost host) {
        super(host);
    }

    public void setNetType(String type) {
        carrierNetType = type;
    }

    @Override
    protected String getPlatformKey() {
        return null;
    }

    @Override
    public void requestPhoneNumber(String scene, String netType, int timeSpent, AuthCallback callback) {
        if (callback != null) {
            LoginResult result = new LoginResult();
            result.netType = carrierNetType;
            result.carrierType = timeSpent;
            // errorType 1 marks a number request; timeSpent is stored in carrierType here, while
            // the token path leaves carrierType unset.
            result.errorType = 1;
            result.token = "-2";
            result.tokenSecret = "not support operator";
            callback.onAuthResult(result);
        }
        reportUnsupported("one_click_number_request_response", scene, netType, timeSpent, callback);
    }

    @Override
    public void requestLoginToken(int timeSpent, AuthCallback callback) {
        if (callback != null) {
            LoginResult result = new LoginResult();
            result.netType = carrierNetType;
            result.errorType = 2;
            result.token = "-2";
            result.tokenSecret = "not support operator";
            callback.onAuthResult(result);
        }
        // Token requests carry no scene or network type, so empty strings are logged in their
        // place.
        reportUnsupported("one_click_login_token_response", "", "", timeSpent, callback);
    }

    /**
     * The event is built even when callback is null, so the failure is logged whether or not
     * anyone is listening.
     */
    private void reportUnsupported(String event, String scene, String netType, int timeSpent, AuthCallback callback) {
        onEvent(event,
                AuthEventBuilder.buildResultEvent(getContext(), false,
                        "-2", "not support operator", 0L, null,
                        carrierNetType, scene, netType, timeSpent, callback));
    }
}
