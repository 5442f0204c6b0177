/*
 * Stand-in for the Smartisan ("mitara") push SDK's manager, a vendor push service: it answers as a
 * device without the vendor's push service does. Push is not supported, and a register or
 * unregister answers with no token.
 */
package com.mitara.pushcommon;

import android.content.Context;

import com.mitara.pushcommon.result.TokenPushResult;

public final class SmartisanPushManager {
    /** The code of a device without the vendor's push service. */
    public static final int CODE_NOT_SUPPORTED = -1;
    private static final SmartisanPushManager INSTANCE = new SmartisanPushManager();

    public static SmartisanPushManager getInstance() {
        return INSTANCE;
    }

    public boolean isSupportPush(Context context) {
        return false;
    }

    public void register(Context context, String appId, PushResultCallback callback) {
        callback.onResult(new TokenPushResult(CODE_NOT_SUPPORTED, "push service not supported on this device"));
    }

    public void unregister(Context context, String appId, String token, PushResultCallback callback) {
        callback.onResult(new TokenPushResult(CODE_NOT_SUPPORTED, "push service not supported on this device"));
    }
}
