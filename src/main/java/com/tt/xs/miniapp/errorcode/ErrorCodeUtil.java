package com.tt.xs.miniapp.errorcode;

import java.util.Locale;

/**
 * Maps a request's HTTP status and error text to a network error code.
 */
public final class ErrorCodeUtil {
    private ErrorCodeUtil() {
    }

    /** No status at all, or a success status that still brought nothing. */
    public static boolean isNullResponseCode(int code) {
        return code == 0 || code == 200;
    }

    public static String resolveErrorCode(int code, String message) {
        String text = message == null ? "" : message.toLowerCase(Locale.ROOT);
        if (code >= 200 && code < 300 && text.isEmpty()) {
            return ErrorCode.NETWORK.SUCCESS.getCode();
        }
        if (text.contains("timeout")) {
            return ErrorCode.NETWORK.TIMEOUT.getCode();
        }
        if (text.contains("unknownhost") || text.contains("unable to resolve") || text.contains("connect")) {
            return ErrorCode.NETWORK.NO_NETWORK.getCode();
        }
        if (code >= 400) {
            return ErrorCode.NETWORK.SERVER_ERROR.getCode();
        }
        return ErrorCode.NETWORK.UNKNOWN.getCode();
    }
}
