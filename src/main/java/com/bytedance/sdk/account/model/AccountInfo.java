/*
 * Plain holder of account credentials, expiry times and a status code, with no behavior of its
 * own.
 */
package com.bytedance.sdk.account.model;

public final class AccountInfo {
    public String accessKey;
    public String clientKey;
    public String errorDescription;
    public long expiresAt;
    public String openId;
    public String refreshToken;
    public long refreshExpiresAt;
    public int statusCode;
}
