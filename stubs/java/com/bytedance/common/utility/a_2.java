/* Stand-in for the common utility library's network monitor: the network type now. */
package com.bytedance.common.utility;

import android.content.Context;

public class a_2 {
    private final Context context;

    public a_2(Context context) {
        this.context = context.getApplicationContext();
    }

    public NetworkUtils.NetworkType kX() {
        return NetworkUtils.getNetworkType(context);
    }
}
