/*
 * Caches a phone string and one access token with its expiry time for a one-click handler.
 * isTokenExpire treats a null or empty token as expired. Otherwise it compares the current
 * wall-clock milliseconds with the stored expiry.
 */
package com.bytedance.sdk.account.platform.onekey.core;

import android.text.TextUtils;

public final class TokenHolder {
    private String cachedPhone;
    private long expireTime;
    private String mToken;

    public interface Clearable {
        void clear();
    }

    public void setPhone(String phone) {
        this.cachedPhone = phone;
    }

    public String getPhone() {
        return this.cachedPhone;
    }

    /**
     * Sets the phone to an empty string, not null.
     */
    public void clearPhone() {
        this.cachedPhone = "";
    }

    /**
     * expire is compared with System.currentTimeMillis, so it must be an absolute epoch time in
     * milliseconds, not a duration. For example, now + 60000 stays valid for one minute.
     */
    public void setToken(String accessToken, long expire) {
        this.mToken = accessToken;
        this.expireTime = expire;
    }

    public String getToken() {
        return this.mToken;
    }

    public void clearToken() {
        this.expireTime = 0L;
        this.mToken = "";
    }

    public boolean isTokenExpire() {
        if (TextUtils.isEmpty(this.mToken)) {
            return true;
        }
        long currentTime = System.currentTimeMillis();
        // The token still counts as valid at exactly expireTime and is expired one millisecond
        // later.
        return currentTime > this.expireTime;
    }
}
