/* Stand-in for the account SDK (a sign-in service, not rebuilt here): the base of an account call's answer. */
package com.bytedance.sdk.account.a.a;

public class b {
    public boolean success;
    public int error;
    public String errorMsg;
}
