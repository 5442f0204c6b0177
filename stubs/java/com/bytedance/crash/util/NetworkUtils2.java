/* Stand-in for the crash SDK's network check: the common library's. */
package com.bytedance.crash.util;

import android.content.Context;

import com.bytedance.common.utility.NetworkUtils;

public final class NetworkUtils2 {
    private NetworkUtils2() {
    }

    public static boolean isNetworkAvailable(Context context) {
        return NetworkUtils.isNetworkAvailable(context);
    }
}
