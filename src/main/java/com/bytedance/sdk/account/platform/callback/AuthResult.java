/*
 * Base authorization result holding a cancel flag, a message that starts empty, a uid, and a token
 * pair.
 */
package com.bytedance.sdk.account.platform.callback;

public class AuthResult {
    public boolean isCancel;
    public String message = "";
    public String platformUid;
    public String token;
    public String tokenSecret;
}
