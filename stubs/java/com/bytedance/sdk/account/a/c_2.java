/* Stand-in for the account SDK (a sign-in service, not rebuilt here): a listener of account events. */
package com.bytedance.sdk.account.a;

public interface c_2 {
    void a(b_2 event);
}
