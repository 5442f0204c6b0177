/*
 * Stand-in for the uploader SDK (com.ss.ttuploader): sends a file with one HTTP POST. The upload
 * domain the app sets is a host name; the setting eb.server (the stand-in server's address, a
 * system property) points every domain at this machine.
 */
package com.ss.ttuploader;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

final class Uploads {
    private Uploads() {
    }

    /** POSTs the bytes to path on the domain; returns the answer's data object. */
    static JSONObject post(String domain, boolean https, String path, String authorization, String userKey,
                           byte[] body, int timeoutSeconds) throws IOException {
        String server = System.getProperty("eb.server");
        String base = server != null ? server : (https ? "https://" : "http://") + domain;
        HttpURLConnection connection = (HttpURLConnection) new URL(base + path).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setConnectTimeout(timeoutSeconds * 1000);
        connection.setReadTimeout(timeoutSeconds * 1000);
        connection.setRequestProperty("Authorization", authorization == null ? "" : authorization);
        connection.setRequestProperty("X-User-Key", userKey == null ? "" : userKey);
        connection.setRequestProperty("X-Upload-Domain", domain == null ? "" : domain);
        connection.setRequestProperty("Content-Type", "application/octet-stream");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body);
        }
        ByteArrayOutputStream text = new ByteArrayOutputStream();
        try (InputStream in = connection.getInputStream()) {
            in.transferTo(text);
        }
        try {
            JSONObject answer = new JSONObject(text.toString(StandardCharsets.UTF_8.name()));
            if (answer.optInt("err_no", -1) != 0) {
                throw new IOException("upload refused: " + answer.optInt("err_no") + " " + answer.optString("err_msg"));
            }
            return answer.optJSONObject("data") != null ? answer.optJSONObject("data") : new JSONObject();
        } catch (org.json.JSONException e) {
            throw new IOException("upload answer is not JSON", e);
        }
    }
}
