/*
 * Adds a token to a push result; the token is set after construction and reads as null until
 * setToken is called.
 */
package com.mitara.pushcommon.result;

public final class TokenPushResult extends PushResult {
    private String token;

    public TokenPushResult(int code, String reason) {
        super(code, reason);
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
