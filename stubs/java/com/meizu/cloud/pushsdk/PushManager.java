/*
 * Stand-in for Meizu's push SDK (a vendor push service): it answers as a device without Meizu's
 * push service does: a register never yields a push id, so aliases and unregisters do nothing.
 */
package com.meizu.cloud.pushsdk;

import android.content.Context;

public final class PushManager {
    private PushManager() {
    }

    public static void register(Context context, String appId, String appKey) {
    }

    public static String getPushId(Context context) {
        return null;
    }

    public static void subScribeAlias(Context context, String appId, String appKey, String pushId, String alias) {
    }

    public static void unRegister(Context context, String appId, String appKey) {
    }
}
