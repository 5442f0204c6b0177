/* Stand-in for the account SDK (a sign-in service, not rebuilt here): a carrier call's error: its code (aVG)
 * and message (aVH). */
package com.bytedance.sdk.account.platform.a;

public class b {
    public boolean isCancel;
    public String aVG;
    public String aVH;

    public b(String code, String message) {
        this.aVG = code;
        this.aVH = message;
    }
}
