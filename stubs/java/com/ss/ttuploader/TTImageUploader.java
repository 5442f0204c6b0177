/* Stand-in for the uploader SDK (com.ss.ttuploader): uploads each image file to <domain>/upload/image, one after another, on its own thread. */
package com.ss.ttuploader;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

public class TTImageUploader {
    private final int appId;
    private String domain;
    private String userKey;
    private String authorization;
    private boolean https = true;
    private int sliceTimeout = 10;
    private int maxFailTime = 1;
    private String[] paths = new String[0];
    private volatile TTImageUploaderListener listener;
    private volatile boolean stopped;

    public TTImageUploader(int appId) {
        this.appId = appId;
    }

    public void setImageUploadDomain(String domain) {
        this.domain = domain;
    }

    public void setUserKey(String userKey) {
        this.userKey = userKey;
    }

    public void setAuthorization(String authorization) {
        this.authorization = authorization;
    }

    /** The test environment is reached through the same domain setting here. */
    public void setOpenBoe(boolean boe) {
    }

    public void setEnableHttps(int enable) {
        https = enable != 0;
    }

    public void setSliceTimeout(int seconds) {
        sliceTimeout = Math.max(1, seconds);
    }

    public void setMaxFailTime(int times) {
        maxFailTime = Math.max(1, times);
    }

    public void setFilePath(int count, String[] filePaths) {
        paths = java.util.Arrays.copyOf(filePaths, Math.min(count, filePaths.length));
    }

    public void setListener(TTImageUploaderListener listener) {
        this.listener = listener;
    }

    public void start() {
        stopped = false;
        new Thread(this::uploadAll, "TTImageUploader").start();
    }

    public void stop() {
        stopped = true;
    }

    public void close() {
        stopped = true;
        listener = null;
    }

    private void uploadAll() {
        int failures = 0;
        for (int i = 0; i < paths.length && !stopped; i++) {
            TTImageInfo info = new TTImageInfo();
            info.mFileIndex = i;
            while (true) {
                try {
                    byte[] bytes = Files.readAllBytes(Paths.get(paths[i]));
                    JSONObject data = Uploads.post(domain, https, "/upload/image?app_id=" + appId + "&file_index=" + i,
                            authorization, userKey, bytes, sliceTimeout);
                    info.mImageToskey = data.optString("uri");
                    JSONObject meta = data.optJSONObject("meta");
                    info.mMetaInfo = meta == null ? null : meta.toString();
                    notify(3, i, info);
                    break;
                } catch (IOException e) {
                    failures++;
                    if (failures >= maxFailTime || stopped) {
                        info.mErrcode = -1;
                        info.mLog = e.toString();
                        notify(4, i, info);
                        break;
                    }
                }
            }
        }
        if (!stopped) {
            notify(0, 0, new TTImageInfo());
        }
        try {
            UploadEventManager.instance.addEvent(new JSONObject().put("type", "image").put("count", paths.length)
                    .put("failures", failures));
        } catch (JSONException ignored) {
            // plain values
        }
    }

    private void notify(int what, long parameter, TTImageInfo info) {
        TTImageUploaderListener l = listener;
        if (l != null) {
            l.onNotify(what, parameter, info);
        }
    }
}
