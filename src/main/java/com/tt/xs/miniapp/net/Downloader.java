/*
 * Streams one HTTP GET into a file asynchronously on the shared NetClient client. download builds
 * the request with optional headers, enqueues it, and returns the Call so the caller can cancel
 * it. The callback writes the body to the target while reporting progress, then calls onResponse,
 * or onError on failure; a cancelled call reports the message abort.
 */
package com.tt.xs.miniapp.net;

import android.text.TextUtils;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads one URL into a file on the shared client, telling its listener of the response, the
 * progress and any error.
 */
public final class Downloader {
    /** One download the game asked for: its task id, URL, headers (JSON) and target path. */
    public static final class DownloadRequest {
        public final int taskId;
        public final String url;
        public final String header;
        public final String filePath;

        public DownloadRequest(int taskId, String url, String header, String filePath) {
            this.taskId = taskId;
            this.url = url;
            this.header = header;
            this.filePath = filePath;
        }
    }

    public interface DownloadListener {
        void onResponse(Response response);

        void onProgress(int progress, long downloadedBytes, long totalBytes);

        void onError(String message, Throwable throwable);
    }

    private Downloader() {
    }

    /** Starts the download into target; the listener hears of it on the client's threads. */
    public static Call download(DownloadRequest request, final File target, final DownloadListener listener) {
        Request.Builder builder = new Request.Builder().url(request.url);
        // An empty or null header string adds nothing. Otherwise each key of the JSON object
        // becomes a header, and a later call for the same name replaces the earlier value.
        if (!TextUtils.isEmpty(request.header)) {
            try {
                JSONObject headers = new JSONObject(request.header);
                for (Iterator<String> keys = headers.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    builder.header(key, headers.optString(key));
                }
            } catch (Exception ignored) {
                // headers that are no JSON object are not sent
            }
        }
        Call call = NetClient.client.newCall(builder.build());
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A cancelled call reports abort so the game can tell an abort from a network
                // error. String.valueOf turns a null message into the text null.
                listener.onError(call.isCanceled() ? "abort" : String.valueOf(e.getMessage()), e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                // The try-with-resources closes the body on every path, including the early return
                // when there is no body.
                try (ResponseBody body = response.body()) {
                    if (body == null) {
                        listener.onError("no body", new IOException("no body"));
                        return;
                    }
                    // Parent folders are created so a target inside a new folder can be opened.
                    target.getParentFile().mkdirs();
                    // contentLength is -1 when the length is unknown; progress then stays 0 while
                    // the downloaded byte count still grows.
                    long total = body.contentLength();
                    long done = 0;
                    try (InputStream in = body.byteStream(); FileOutputStream out = new FileOutputStream(target)) {
                        byte[] buffer = new byte[8192];
                        int read;
                        while ((read = in.read(buffer)) != -1) {
                            out.write(buffer, 0, read);
                            done += read;
                            // Progress is reported after each read. For a 20000-byte body read in
                            // full 8192-byte chunks, the reports are 40, 81 and 100 (8192, 16384
                            // and 20000 times 100 over 20000).
                            listener.onProgress(total > 0 ? (int) (done * 100 / total) : 0, done, total);
                        }
                    }
                    // onResponse comes only after the whole body is on disk and the file stream is
                    // closed, whatever the HTTP status.
                    listener.onResponse(response);
                } catch (IOException e) {
                    listener.onError(call.isCanceled() ? "abort" : String.valueOf(e.getMessage()), e);
                }
            }
        });
        return call;
    }
}
