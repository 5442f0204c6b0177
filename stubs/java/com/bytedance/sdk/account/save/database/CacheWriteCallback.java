/* Stand-in for the account SDK's login-history write, run inside one database transaction. */
package com.bytedance.sdk.account.save.database;

public interface CacheWriteCallback {
    void onWrite();
}
