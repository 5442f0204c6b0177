/*
 * Stand-in for the Gecko offline-resource SDK: the network access type a request names (wifi,
 * 2g ... 5g, mobile, none, unknown), read through the common utility library.
 */
package com.bytedance.geckox.utils;

import android.content.Context;

import com.bytedance.common.utility.NetworkUtils;

import java.util.Locale;

public final class NetworkUtils2 {
    private NetworkUtils2() {
    }

    public static String getNetworkType(Context context) {
        String type = NetworkUtils.getNetworkType(context).name().toLowerCase(Locale.ROOT);
        return type.startsWith("mobile_") ? type.substring("mobile_".length()) : type;
    }
}
