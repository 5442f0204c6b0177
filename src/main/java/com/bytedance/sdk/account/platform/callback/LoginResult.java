/*
 * Login result that adds credentials, expiry times, error codes, network and carrier details and
 * the raw response to AuthResult.
 */
package com.bytedance.sdk.account.platform.callback;

import org.json.JSONObject;

public final class LoginResult extends AuthResult {
    public String accessKey;
    public int carrierType;
    public long expiresAt;
    public int error;
    public String errorMsg;
    public int errorType;
    public String netType;
    public String openId;
    public long refreshExpiresAt;
    public String refreshToken;
    public JSONObject rawResponse;
    public String carrierToken;
    public int resultCode;
    public String resultData;

    /**
     * netType starts empty and carrierType starts at -1 until a builder fills them.
     * BaseOneClickHandler.buildResult overwrites both.
     */
    public LoginResult() {
        this.netType = "";
        this.carrierType = -1;
    }
}
