/* Stand-in for the account SDK's per-user account cache (a sign-in service, not rebuilt here): kept in the app's
   preferences by user id; a user's entry is dropped when it is no longer current. */
package com.bytedance.sdk.account.utils;

import android.content.Context;
import android.content.SharedPreferences;

public final class AccountStorage {
    private static volatile AccountStorage instance;
    private final SharedPreferences prefs;

    private AccountStorage(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("account_sdk_storage", Context.MODE_PRIVATE);
    }

    public static AccountStorage getInstance(Context context) {
        if (instance == null) {
            synchronized (AccountStorage.class) {
                if (instance == null) {
                    instance = new AccountStorage(context);
                }
            }
        }
        return instance;
    }

    public void invalidate(String userId) {
        prefs.edit().remove(userId).apply();
    }
}
