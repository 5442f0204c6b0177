/*
 * Handles the createDownloadTask call. It reads url, header and filePath from the JSON arguments
 * and takes a task id. It then checks the url's domain and the target path, and hands a download
 * request with that id to the context's file load manager. Each normal return gives a JSON object
 * holding only that id. Failures are also sent through the callback with state "fail". The three
 * fields are overwritten on every call, so an instance holds only the last call's values.
 */
package com.tt.xs.miniapp.net;

import android.text.TextUtils;

import com.tt.xs.miniapp.MiniAppContext;
import com.tt.xs.miniapp.util.SafetyUtil;
import com.tt.xs.miniapphost.ApiHandler;
import com.tt.xs.miniapphost.AppBrandLogger;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * create a download task
 */
public final class DownloadTaskRequest extends ApiHandler {

    private String mFilePath;
    private String mUrl;
    private String header;

    public DownloadTaskRequest(MiniAppContext miniAppContext) {
        super(miniAppContext);
    }

    @Override
    public String getName() {
        return "createDownloadTask";
    }

    @Override
    public String act(String args, ApiCallback apiCallback) throws Exception {
        JSONObject param = new JSONObject(args);
        mUrl = param.optString("url");
        header = param.optString("header");
        mFilePath = param.optString("filePath");
        // The id is taken before any check so that the failure replies and the returned result
        // carry it too.
        int taskId = TaskIdGenerator.idCounter.incrementAndGet();

        // An empty url skips the domain check and goes on to path handling and the download
        // request unchanged.
        if (!TextUtils.isEmpty(mUrl)) {
            if (!SafetyUtil.isDomainValid(mMiniAppContext.getAppInfo(), "download", mUrl)) {
                if (apiCallback != null) {
                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("downloadTaskId", taskId);
                        jsonObject.put("errMsg", "url is not valid domain, url == " + mUrl);
                        jsonObject.put("state", "fail");
                        apiCallback.onResult(jsonObject.toString());
                    } catch (Exception e) {
                        AppBrandLogger.stacktrace(android.util.Log.ERROR, "DownloadRequestImpl", e.getStackTrace());
                    }
                }

                return createTaskResult(taskId);
            }
        }

        // The strings "null" and "undefined" count as no path, like an empty one. The request is
        // then built with a null file path.
        if (TextUtils.isEmpty(mFilePath) || TextUtils.equals(mFilePath, "null") || TextUtils.equals(mFilePath, "undefined")) {
            mFilePath = null;
        } else {
            // The checks below run on the path the file manager resolves, while error messages
            // quote the path as the caller gave it.
            String routeDir = mMiniAppContext.getFileManager().getRealFilePath(mFilePath);

            File routeFile = new File(routeDir);
            if (!mMiniAppContext.getFileManager().canWrite(routeFile)) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("downloadTaskId", taskId);
                jsonObject.put("errMsg", "permission denied, open \"" + mFilePath + "\"");
                jsonObject.put("state", "fail");
                apiCallback.onResult(jsonObject.toString());
                return createTaskResult(taskId);
            }

            // The parent directory must already exist; nothing here creates it.
            if (!hasParentDirectory(routeFile)) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("downloadTaskId", taskId);
                jsonObject.put("errMsg", "no such file or directory \"" + mFilePath + "\"");
                jsonObject.put("state", "fail");
                apiCallback.onResult(jsonObject.toString());
                return createTaskResult(taskId);
            }
        }

        Downloader.DownloadRequest downloadRequest = new Downloader.DownloadRequest(taskId, mUrl, header, mFilePath);
        mMiniAppContext.getFileLoadManager().startDownload(downloadRequest, apiCallback);
        return createTaskResult(taskId);
    }

    /**
     * Example: a taskId of 5 gives {"downloadTaskId":5}.
     */
    private String createTaskResult(int taskId) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("downloadTaskId", taskId);
        return jsonObject.toString();
    }

    /**
     * Returns false for a null file or for one whose getParentFile is null, such as a bare name
     * like "a.txt". Otherwise it returns whether the parent exists on disk.
     */
    public boolean hasParentDirectory(File file) {
        if (file == null) return false;

        File parent = file.getParentFile();

        if (parent == null) return false;
        return parent.exists();
    }
}
