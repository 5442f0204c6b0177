/* Stand-in for the account SDK (a sign-in service, not rebuilt here): the data of a send-code answer. */
package com.bytedance.sdk.account.e.a;

public class e {
    /** Seconds before another code may be sent. */
    public int retryTime;
}
