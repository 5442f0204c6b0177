/*
 * Runs an app's download tasks and keeps their Calls by task id so they can be aborted.
 * startDownload picks the target file and starts the Downloader with a listener that turns its
 * events into JSON state messages for the game's callback. It then records the Call, which
 * abortDownloadTask and abortAll cancel. Finishing events remove the task from the map; the map is
 * concurrent because events arrive on the HTTP client's threads.
 */
package com.tt.xs.miniapp.net.download;

import android.text.TextUtils;

import com.tt.xs.miniapp.MiniAppContext;
import com.tt.xs.miniapp.net.Downloader;
import com.tt.xs.miniapphost.ApiHandler;
import com.tt.xs.miniapphost.AppBrandLogger;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.Call;
import okhttp3.Response;

/**
 * An app's download tasks (createDownloadTask): each runs into its file path, or a temporary file,
 * and reports progressUpdate, then success with the file's path or fail, to the game by task id.
 */
public final class FileLoadManager {
    private final MiniAppContext miniAppContext;
    /**
     * Holds only tasks still running; a finished, failed or aborted task is removed.
     */
    private final Map<Integer, Call> tasks = new ConcurrentHashMap<>();

    public FileLoadManager(MiniAppContext miniAppContext) {
        this.miniAppContext = miniAppContext;
    }

    public void startDownload(final Downloader.DownloadRequest request, final ApiHandler.ApiCallback callback) {
        final boolean toTemp = TextUtils.isEmpty(request.filePath);
        // With no file path, the download goes to the temp dir under a name built from the task id
        // and the current time, such as download_5_ followed by the millis. Repeated downloads
        // under one task id therefore get different files.
        final File target = toTemp
                ? new File(miniAppContext.getFileManager().getTempDir(), "download_" + request.taskId + "_" + System.currentTimeMillis())
                : new File(miniAppContext.getFileManager().getRealFilePath(request.filePath));
        // Set by a finishing event, so a download that ends before its Call is recorded is not
        // left in the map.
        final AtomicBoolean finished = new AtomicBoolean();
        Call call = Downloader.download(request, target, new AbstractDownloadListener() {
            @Override
            public void onResponse(Response response) {
                finished.set(true);
                tasks.remove(request.taskId);
                // A completed download reports success only for a 2xx status and fail otherwise;
                // the status code is sent in both cases.
                JSONObject result = state(request.taskId, response.isSuccessful() ? "success" : "fail");
                put(result, "statusCode", response.code());
                // A temp download reports tempFilePath in the file manager's scheme form. A named
                // download echoes the game's own filePath.
                put(result, toTemp ? "tempFilePath" : "filePath",
                        toTemp ? miniAppContext.getFileManager().getSchemeFilePath(target.getAbsolutePath()) : request.filePath);
                send(callback, result);
            }

            @Override
            public void onProgress(int progress, long downloadedBytes, long totalBytes) {
                JSONObject result = state(request.taskId, "progressUpdate");
                put(result, "progress", progress);
                put(result, "totalBytesWritten", downloadedBytes);
                put(result, "totalBytesExpectedToWrite", totalBytes);
                send(callback, result);
            }

            @Override
            public void onError(String message, Throwable throwable) {
                finished.set(true);
                tasks.remove(request.taskId);
                JSONObject result = state(request.taskId, "fail");
                put(result, "errMsg", message);
                send(callback, result);
            }
        });
        // The Call is recorded after the enqueue, so a finishing event may already have run.
        // Checking finished afterwards removes the entry that the event could not remove yet.
        tasks.put(request.taskId, call);
        if (finished.get()) {
            tasks.remove(request.taskId);
        }
    }

    public void abortDownloadTask(int taskId) {
        // The entry is removed before cancel, so the cancelled call's onError finds nothing to
        // remove and still reports fail with the message abort.
        Call call = tasks.remove(taskId);
        if (call != null) {
            call.cancel();
        }
    }

    public void abortAll() {
        // A concurrent map allows removal while iterating its keys; keys added during the loop may
        // or may not be visited.
        for (Integer taskId : tasks.keySet()) {
            abortDownloadTask(taskId);
        }
    }

    private static JSONObject state(int taskId, String state) {
        JSONObject result = new JSONObject();
        put(result, "downloadTaskId", taskId);
        put(result, "state", state);
        return result;
    }

    /**
     * A JSON put error is logged and the field is skipped, so one bad value never stops the
     * message.
     */
    private static void put(JSONObject json, String key, Object value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            AppBrandLogger.e("FileLoadManager", e);
        }
    }

    @SuppressWarnings("unchecked")
    private static void send(ApiHandler.ApiCallback callback, JSONObject result) {
        // With a null callback the messages are dropped, but the download still runs.
        if (callback != null) {
            callback.onResult(result.toString());
        }
    }
}
