/* Stand-in for the uploader SDK (com.ss.ttuploader): reads the video through the app's reader and uploads it to <domain>/upload/video on its own thread. */
package com.ss.ttuploader;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class TTVideoUploader {
    private String domain;
    private String objectType;
    private String userKey;
    private String authorization;
    private String pathName;
    private int fileRetryCount = 1;
    private int sliceTimeout = 40;
    private TTMediaDataReader reader;
    private volatile TTVideoUploaderListener listener;
    private volatile boolean stopped;

    public void setVideoUploadDomain(String domain) {
        this.domain = domain;
    }

    public void setVideoObjectType(String objectType) {
        this.objectType = objectType;
    }

    public void setFileRetryCount(int count) {
        fileRetryCount = Math.max(1, count);
    }

    /** The file goes in one request here, so the slice settings have nothing to slice. */
    public void setSliceReTryCount(int count) {
    }

    public void setSocketNum(int count) {
    }

    public void setSliceTimeout(int seconds) {
        sliceTimeout = Math.max(1, seconds);
    }

    public void setMaxFailTime(int times) {
    }

    public void setTcpOpenTimeOutMilliSec(int millis) {
    }

    public void setOpenBoe(boolean boe) {
    }

    public void setUserKey(String userKey) {
        this.userKey = userKey;
    }

    public void setAuthorization(String authorization) {
        this.authorization = authorization;
    }

    public void setPathName(String pathName) {
        this.pathName = pathName;
    }

    public void setMediaDataReader(TTMediaDataReader reader) {
        this.reader = reader;
    }

    public void setListener(TTVideoUploaderListener listener) {
        this.listener = listener;
    }

    public void start() {
        stopped = false;
        new Thread(this::upload, "TTVideoUploader").start();
    }

    public void stop() {
        stopped = true;
    }

    public void close() {
        stopped = true;
        listener = null;
    }

    private void upload() {
        TTVideoInfo info = new TTVideoInfo();
        TTVideoUploaderListener l = listener;
        if (l != null && l.videoUploadCheckNetState(0, 0) != 1) {
            fail(info, -2, "no network");
            return;
        }
        IOException last = null;
        for (int attempt = 0; attempt < fileRetryCount && !stopped; attempt++) {
            try {
                byte[] bytes = read();
                String type = objectType == null ? "video" : objectType;
                JSONObject data = Uploads.post(domain, true, "/upload/video?object_type=" + type, authorization, userKey,
                        bytes, sliceTimeout);
                info.mVideoId = data.optString("vid");
                info.mCoverUri = data.optString("cover_uri");
                event(bytes.length, 0);
                notify(0, 100, info);
                return;
            } catch (IOException e) {
                last = e;
            }
        }
        if (!stopped) {
            fail(info, -1, String.valueOf(last));
        }
    }

    private byte[] read() throws IOException {
        if (reader == null || reader.open(0) != 1) {
            throw new IOException("cannot open " + pathName);
        }
        long size = reader.getValue(0, 0);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[64 * 1024];
        long offset = 0;
        try {
            while (offset < size && !stopped) {
                int n = reader.read(0, offset, buffer, (int) Math.min(buffer.length, size - offset));
                if (n <= 0) {
                    throw new IOException("read failed at " + offset);
                }
                out.write(buffer, 0, n);
                offset += n;
                notify(1, size == 0 ? 100 : offset * 100 / size, null);
            }
        } finally {
            reader.close(0);
        }
        return out.toByteArray();
    }

    private void fail(TTVideoInfo info, long code, String log) {
        info.mErrcode = code;
        info.mLog = log;
        event(0, code);
        notify(2, 0, info);
    }

    private void event(long bytes, long errorCode) {
        try {
            UploadEventManager.instance.addEvent(new JSONObject().put("type", "video").put("bytes", bytes)
                    .put("errc", errorCode));
        } catch (JSONException ignored) {
            // plain values
        }
    }

    private void notify(int what, long parameter, TTVideoInfo info) {
        TTVideoUploaderListener l = listener;
        if (l != null) {
            l.onNotify(what, parameter, info);
        }
    }
}
