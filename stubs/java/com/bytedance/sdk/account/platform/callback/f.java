/* Stand-in for the account SDK (a sign-in service, not rebuilt here): a one-key sign-in's error and the step
 * it failed at (errorType 1: the carrier, 2: the passport). */
package com.bytedance.sdk.account.platform.callback;

public class f extends b {
    public final int errorType;

    public f(int errorType, String code, String message) {
        super(code, message);
        this.errorType = errorType;
    }
}
