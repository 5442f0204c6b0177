/*
 * Static helpers that read and parse response headers for the downloader. They handle missing or
 * unreadable values by returning -1 or 0 instead of failing, and they also close resources and map
 * network exceptions to download error codes.
 */
package com.ss.android.socialbase.downloader.utils;

import android.text.TextUtils;

import com.ss.android.socialbase.downloader.exception.DownloadTTNetException;
import com.ss.android.socialbase.downloader.network.HttpConnection;

import java.io.Closeable;
import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The downloader's helpers for headers, lengths and errors. */
public final class DownloadUtils {
    private static final Pattern CONTENT_RANGE_TOTAL = Pattern.compile("bytes\\s+\\d+-\\d+/(\\d+)");
    /**
     * Matches inside a longer value, so "public, max-age=3600" gives 3600.
     */
    private static final Pattern MAX_AGE = Pattern.compile("max-age=(\\d+)");

    private DownloadUtils() {
    }

    public static void safeClose(Closeable... closeables) {
        // Skips nulls and ignores an IOException from one item, so every later item still gets its
        // close call. A RuntimeException still propagates.
        for (Closeable closeable : closeables) {
            if (closeable != null) {
                try {
                    closeable.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    public static String getHeaderField(HttpConnection connection, String name) {
        return connection == null ? null : connection.getHeaderField(name);
    }

    /** Content-Length, or -1 when there is none. */
    public static long getContentLength(HttpConnection connection) {
        String length = getHeaderField(connection, "Content-Length");
        try {
            // " 2048 " is trimmed to 2048. A missing, empty or non-numeric value gives -1.
            return TextUtils.isEmpty(length) ? -1 : Long.parseLong(length.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    public static boolean isChunked(long contentLength) {
        // -1 is what getContentLength returns when the response has no usable length.
        return contentLength == -1;
    }

    /** The total of "bytes 0-99/1000"; -1 when it can't be read. */
    public static long parseContentRangeTotalLength(String contentRange) {
        Matcher matcher = CONTENT_RANGE_TOTAL.matcher(contentRange == null ? "" : contentRange);
        // A run of digits too long for a long makes Long.parseLong throw NumberFormatException.
        // This method and parseMaxAge do not catch it, unlike getContentLength.
        return matcher.find() ? Long.parseLong(matcher.group(1)) : -1;
    }

    /** max-age of a Cache-Control value in seconds; 0 without one. */
    public static long parseMaxAge(String cacheControl) {
        Matcher matcher = MAX_AGE.matcher(cacheControl == null ? "" : cacheControl);
        return matcher.find() ? Long.parseLong(matcher.group(1)) : 0;
    }

    /** The user agent with characters a header can't carry replaced. */
    public static String encodeUserAgent(String userAgent) {
        StringBuilder text = new StringBuilder();
        for (char c : userAgent.toCharArray()) {
            // Control characters and everything from DEL up are replaced, including all non-ASCII
            // letters, so "Ö" becomes "?".
            text.append(c <= '\u001f' || c >= '\u007f' ? '?' : c);
        }
        return text.toString();
    }

    /** A network failure as a download error: 1044 timeout, 1049 unknown host, 1023 other I/O; null for others. */
    public static DownloadTTNetException toTTNetException(Exception e, String requestLog) {
        int code;
        // SocketTimeoutException and UnknownHostException are both IOExceptions, so they must be
        // checked before the plain IOException case or they would get 1023.
        if (e instanceof SocketTimeoutException) {
            code = 1044;
        } else if (e instanceof UnknownHostException) {
            code = 1049;
        } else if (e instanceof IOException) {
            code = 1023;
        } else {
            return null;
        }
        return new DownloadTTNetException(code, e).setRequestLog(requestLog);
    }
}
