/*
 * A single-method callback that receives a validity flag and an integer code.
 */
package com.dallaren.android.eb.account.api.listener;

public interface AccountRefreshListener {
    void onAccountRefresh(boolean valid, int code);
}
