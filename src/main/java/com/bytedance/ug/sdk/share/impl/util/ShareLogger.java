/*
 * Sends log lines at info, debug or error level to ShareFeatureSwitch.manager. Each call passes
 * the matching Android Log priority constant along with the caller's sub-tag and message.
 */
package com.bytedance.ug.sdk.share.impl.util;

import android.util.Log;

import com.bytedance.ug.sdk.share.impl.config.ShareFeatureSwitch;

public final class ShareLogger {


    public static void i(String subTag, String s) {
        ShareFeatureSwitch.manager.log(Log.INFO, subTag, s);
    }

    public static void d(String subTag, String s) {
        ShareFeatureSwitch.manager.log(Log.DEBUG, subTag, s);
    }

    public static void e(String subTag, String s) {
        ShareFeatureSwitch.manager.log(Log.ERROR, subTag, s);
    }


}
