/* Stand-in for the account SDK's login-history save result. */
package com.bytedance.sdk.account.save.callbacks;

public interface SaveListener {
    void onSuccess();

    void onError(int code, String msg);
}
