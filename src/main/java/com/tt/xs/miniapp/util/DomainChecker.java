/*
 * Passes the socket code's log messages, with their tag and parts unchanged, to the host logger at
 * debug level.
 */
package com.tt.xs.miniapp.util;

import com.tt.xs.miniapphost.AppBrandLogger;

/**
 * The socket code's log.
 */
public final class DomainChecker {
    private DomainChecker() {
    }

    public static void log(String tag, Object... msgs) {
        AppBrandLogger.d(tag, msgs);
    }
}
