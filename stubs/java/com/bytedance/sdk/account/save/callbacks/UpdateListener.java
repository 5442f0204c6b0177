/* Stand-in for the account SDK's login-history update result; the SDK tells it nothing yet. */
package com.bytedance.sdk.account.save.callbacks;

public interface UpdateListener {
}
