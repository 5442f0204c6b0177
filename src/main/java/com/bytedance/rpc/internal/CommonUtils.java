package com.bytedance.rpc.internal;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.zip.GZIPOutputStream;

public final class CommonUtils {
    public static final byte[] EMPTY_BYTES = new byte[0];

    private CommonUtils() {
    }

    public static boolean isBlank(String value) {
        return value == null || value.trim().isEmpty();
    }

    public static boolean isNotBlank(String value) {
        return !isBlank(value);
    }

    /**
     * The base URL and the path joined with one slash; a path that is itself a URL stands alone.
     */
    public static String joinUrl(String baseUrl, String path) {
        if (path.startsWith("http://") || path.startsWith("https://") || isBlank(baseUrl)) {
            return path;
        }
        if (path.isEmpty()) {
            return baseUrl;
        }
        boolean slashEnd = baseUrl.endsWith("/");
        boolean slashStart = path.startsWith("/");
        if (slashEnd && slashStart) {
            return baseUrl + path.substring(1);
        }
        return slashEnd || slashStart ? baseUrl + path : baseUrl + "/" + path;
    }

    /**
     * A URL split into its scheme and host, and the rest from the first slash of the path on:
     * "https://a.example/api/x?y=1" gives ["https://a.example", "/api/x?y=1"]. A URL without a
     * path gives only the first.
     */
    public static List<String> hF(String url) {
        int hostStart = url.indexOf("://");
        int pathStart = url.indexOf('/', hostStart < 0 ? 0 : hostStart + 3);
        if (pathStart < 0) {
            return Arrays.asList(url);
        }
        return Arrays.asList(url.substring(0, pathStart), url.substring(pathStart));
    }

    public static byte[] gzip(byte[] data) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (GZIPOutputStream zip = new GZIPOutputStream(out)) {
            zip.write(data);
        }
        return out.toByteArray();
    }
}
