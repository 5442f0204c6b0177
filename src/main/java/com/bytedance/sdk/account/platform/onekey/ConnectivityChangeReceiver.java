/*
 * Logs the action of each broadcast it receives and then calls
 * OneClickStateManager.onNetworkChanged. It does this for every broadcast, without checking which
 * action arrived.
 */
package com.bytedance.sdk.account.platform.onekey;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.bytedance.common.utility.Logger;

public class ConnectivityChangeReceiver extends BroadcastReceiver {
    static ConnectivityChangeReceiver instance;
    static boolean registered;

    @Override
    public void onReceive(Context context, Intent it) {
        Logger.d("networkChange", "CONNECTIVITY_CHANGED " + it.getAction());
        OneClickStateManager.onNetworkChanged();
    }
}
