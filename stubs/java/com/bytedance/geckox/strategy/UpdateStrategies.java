/*
 * Stand-in for the Gecko offline-resource SDK: the server's update strategies. The stand-in keeps
 * no deployment records and the server sends no universal strategies, so there is nothing to apply.
 */
package com.bytedance.geckox.strategy;

import android.content.Context;

import com.bytedance.geckox.GeckoConfig;
import com.bytedance.geckox.update.UpdateListener;

import java.io.File;
import java.util.Map;

public final class UpdateStrategies {
    private UpdateStrategies() {
    }

    public static void applyUniversalStrategies(Context context, Object strategies, File resRootDir, UpdateListener listener) {
    }

    public static void resetDeployments(GeckoConfig config) {
    }

    public static Map<String, Object> getDeployments(GeckoConfig config) {
        return null;
    }
}
