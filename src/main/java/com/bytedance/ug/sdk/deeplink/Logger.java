package com.bytedance.ug.sdk.deeplink;

/** The SDK's log, through the host's depend; nothing is logged before the host's ability is built. */
final class Logger {
    private Logger() {
    }

    static void debug(String tag, String message) {
        IDeepLinkDepend depend = DeepLinkManager2.getDeepLinkDepend();
        if (depend != null) {
            depend.logD(tag, message);
        }
    }

    static void error(String tag, String message, Throwable error) {
        IDeepLinkDepend depend = DeepLinkManager2.getDeepLinkDepend();
        if (depend != null) {
            depend.logE(tag, message, error);
        }
    }
}
