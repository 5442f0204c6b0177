/*
 * Stand-in for the common utility library's network client: the app sets its own with a(client);
 * until then the client is d, which sends nothing.
 */
package com.bytedance.common.utility;

import android.util.Pair;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

public abstract class i {
    public static volatile i Sm = new d();

    /** Options of one request. */
    public static class a {
        /** Whether the common query parameters are added. */
        public boolean Sn;
    }

    public static void a(i client) {
        if (client != null) {
            Sm = client;
        }
    }

    public static i la() {
        return Sm;
    }

    /** GET. */
    public abstract String a(String url, Map<String, String> headers, a options) throws Exception;

    /** POST of form parameters. */
    public abstract String a(String url, List<Pair<String, String>> parameters, Map<String, String> headers, a options) throws Exception;

    /** POST of a body. */
    public abstract String a(String url, byte[] body, Map<String, String> headers, a options) throws Exception;

    /** POST of a body, answering bytes. */
    public abstract byte[] b(String url, byte[] data, Map<String, String> headers, a options) throws CommonHttpException;

    /** POST of a body, gzipped when asked, with its content type. */
    public String a(String url, byte[] data, boolean gzip, String contentType, boolean addCommonParams) throws Exception {
        Map<String, String> headers = new HashMap<>();
        byte[] body = data;
        if (gzip && data != null) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (GZIPOutputStream zip = new GZIPOutputStream(out)) {
                zip.write(data);
            } catch (IOException e) {
                throw new CommonHttpException(-1, "gzip failed: " + e);
            }
            body = out.toByteArray();
            headers.put("Content-Encoding", "gzip");
        }
        if (contentType != null) {
            headers.put("Content-Type", contentType);
        }
        a options = new a();
        options.Sn = addCommonParams;
        return a(url, body, headers, options);
    }

    /** POST of form parameters with the common parameters. */
    public String c(String url, List<Pair<String, String>> parameters) throws Exception {
        a options = new a();
        options.Sn = true;
        return a(url, parameters, null, options);
    }
}
