/*
 * Moves the crash SDK's data over HttpURLConnection. uploadCrash picks an uploader by crash type
 * and runs its upload, which calls post, or savePending when a device id is needed but missing.
 * sendPending later posts those saved files with the current device id and deletes each one the
 * collector accepts. Every request passes through request, which applies route first, and failures
 * go to the error reporter instead of being thrown.
 */
package com.bytedance.crash.upload;

import android.content.Context;

import com.bytedance.crash.CrashType;
import com.bytedance.crash.Npth;
import com.bytedance.crash.NpthCore;
import com.bytedance.crash.config.ApmConfig;
import com.bytedance.crash.config.UploadConfig;
import com.bytedance.crash.entity.CrashLog;
import com.bytedance.crash.f_2;
import com.bytedance.crash.store.ConfigStore;
import com.bytedance.crash.util.FileUtils;
import com.bytedance.crash.util.PathUtils2;
import com.bytedance.crash.util.UploadHelper;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * The crash SDK's traffic: reports posted as JSON to their collector, the settings fetched from the
 * settings URL, and the reports that waited for a device id. The setting eb.server (a system
 * property) points the collectors' hosts at that server.
 */
public final class UploadManager {
    private UploadManager() {
    }

    /** Sends a report of the type through its uploader; whether it went. */
    public static boolean uploadCrash(CrashType type, CrashLog log) {
        Context context = Npth.sApplicationContext;
        // Without an application context nothing is built or sent, and the result is false.
        if (context == null) {
            return false;
        }
        UploadConfig config = Npth.getConfig();
        f_2 provider = Npth.commonParams.getProvider();
        CrashUploader uploader;
        // JAVA, LAUNCH, NATIVE and ENSURE have their own uploaders. Any other type, such as the
        // ANR logs AnrMonitor sends, falls to the anonymous uploader below.
        switch (type) {
            case JAVA:
                uploader = new JavaUploader(context, config, provider);
                break;
            case LAUNCH:
                uploader = new LaunchUploader(context, config, provider);
                break;
            case NATIVE:
                uploader = new NativeUploader(context, config, provider);
                break;
            case ENSURE:
                uploader = new EnsureUploader(context, config, provider);
                break;
            default:
                uploader = new CrashUploader(type, context, config, provider) {
                    @Override
                    public CrashLog buildLog(CrashLog oldLog) {
                        // The base log comes first (crash type, upload type, and a header with
                        // device and user id). Then the common params are added, then UploadHelper
                        // fills the log with a null second argument and the provider.
                        CrashLog log = super.buildLog(oldLog);
                        addCommonParams(log);
                        UploadHelper.fill(log, null, mCallback);
                        return log;
                    }
                };
                break;
        }
        return uploader.upload(log);
    }

    /** Fetches the crash settings; the first ones tell the config listeners. */
    public static void syncConfig() {
        try {
            // The device id is appended unencoded; a null id turns into the text null in the
            // query.
            String url = Npth.getConfig().getSettingsUrl() + "?device_id=" + Npth.getCore().getDeviceId();
            // A null body makes request a GET. An answer that is not a JSON object throws and
            // lands in the catch below.
            JSONObject answer = new JSONObject(request(url, null, Npth.getConfig().getRequestTimeout()));
            JSONObject settings = answer.optJSONObject("data");
            // Without a data object the answer is ignored: nothing is stored and ApmConfig is not
            // updated.
            if (settings != null) {
                if (Npth.sApplicationContext != null) {
                    ConfigStore.getInstance(Npth.sApplicationContext).setConfig(settings);
                }
                ApmConfig.updateConfig(settings);
            }
        } catch (Exception e) {
            NpthCore.errorReporter.reportError("crash settings", e);
        }
    }

    /** Posts a report; it went when the collector answers err_no 0. */
    static boolean post(String url, JSONObject body, long timeout) {
        try {
            JSONObject answer = new JSONObject(request(url, body.toString().getBytes(StandardCharsets.UTF_8), timeout));
            // A missing err_no reads as -1, so only an explicit 0 counts as sent. Network errors
            // and non-JSON answers return false.
            return answer.optInt("err_no", -1) == 0;
        } catch (Exception e) {
            NpthCore.errorReporter.reportError("crash upload", e);
            return false;
        }
    }

    /** Keeps a report to send once there is a device id. */
    static void savePending(Context context, String url, JSONObject body) {
        try {
            JSONObject pending = new JSONObject().put("url", url).put("body", body);
            FileUtils.writeFile(new File(PathUtils2.getPendingDir(context), System.nanoTime() + ".json"), pending.toString(), false);
        } catch (Exception e) {
            NpthCore.errorReporter.reportError("crash pending", e);
        }
    }

    /** Sends the reports that waited, with the device id they now get; those that go are deleted. */
    public static void sendPending() {
        Context context = Npth.sApplicationContext;
        // No context, or a folder that cannot be listed, gives null, and nothing is sent.
        File[] files = context == null ? null : PathUtils2.getPendingDir(context).listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            try {
                // A file that cannot be read or parsed is reported and kept, and the loop goes on
                // with the next file.
                JSONObject pending = new JSONObject(FileUtils.readFile(file, "\n"));
                JSONObject body = pending.getJSONObject("body");
                JSONObject header = body.optJSONObject("header");
                // The header's device id is overwritten with the current one. A body without a
                // header is posted unchanged.
                if (header != null) {
                    header.put("device_id", Npth.getCore().getDeviceId());
                }
                if (post(pending.getString("url"), body, Npth.getConfig().getRequestTimeout())) {
                    // A file that was not accepted stays in the folder for the next call.
                    file.delete();
                }
            } catch (Exception e) {
                NpthCore.errorReporter.reportError("crash pending", e);
            }
        }
    }

    private static String request(String url, byte[] body, long timeout) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(route(url)).openConnection();
        try {
            connection.setConnectTimeout((int) timeout);
            connection.setReadTimeout((int) timeout);
            // With no body, the connection keeps the default GET method and writes nothing.
            if (body != null) {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body);
                }
            }
            ByteArrayOutputStream text = new ByteArrayOutputStream();
            // For an HTTP error status, getInputStream throws IOException, which reaches post or
            // syncConfig as a failure.
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    text.write(buffer, 0, n);
                }
            }
            return text.toString(StandardCharsets.UTF_8.name());
        } finally {
            // getErrorStream may return null; try-with-resources then skips the close, and
            // disconnect still runs in the inner finally.
            try (InputStream error = connection.getErrorStream()) {
                // the error body is not needed; closing it lets the connection go
            } finally {
                connection.disconnect();
            }
        }
    }

    /** With eb.server set, the URL's path and query on that server; else the URL. */
    private static String route(String url) throws IOException {
        String server = System.getProperty("eb.server");
        if (server == null || server.isEmpty()) {
            return url;
        }
        URL named = new URL(url);
        return server + named.getFile();
    }
}
