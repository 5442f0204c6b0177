/*
 * Debug messages reach the host's logD under the tag "DeepLink" only while debugEnabled is set and
 * a host ability is built; otherwise they are dropped.
 */
package com.bytedance.ug.sdk.deeplink.utils;

import com.bytedance.ug.sdk.deeplink.DeepLinkManager2;
import com.bytedance.ug.sdk.deeplink.IDeepLinkDepend;

/** The SDK's debug log (DeepLinkApi.setDebug), through the host's depend. */
public final class DeepLinkLog {
    /**
     * Volatile, so a flag set on one thread is seen by logging on other threads.
     */
    public static volatile boolean debugEnabled;

    private DeepLinkLog() {
    }

    public static void log(String message) {
        IDeepLinkDepend depend = DeepLinkManager2.getDeepLinkDepend();
        if (debugEnabled && depend != null) {
            depend.logD("DeepLink", message);
        }
    }
}
