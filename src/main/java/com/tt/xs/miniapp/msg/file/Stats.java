package com.tt.xs.miniapp.msg.file;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;

/**
 * A file's stat as games read it: mode (a POSIX type and permission bits), size and times in
 * seconds.
 */
public final class Stats {
    static final int S_IFDIR = 0x4000;
    static final int S_IFREG = 0x8000;

    private final int mode;
    private final long size;
    private final long lastModifiedTime;

    private Stats(int mode, long size, long lastModifiedTime) {
        this.mode = mode;
        this.size = size;
        this.lastModifiedTime = lastModifiedTime;
    }

    /** The stat of the file at path; null when there is none. */
    public static Stats getFileStats(String path) {
        File file = new File(path);
        if (!file.exists()) {
            return null;
        }
        int mode = (file.isDirectory() ? S_IFDIR : S_IFREG) | (file.canRead() ? 0444 : 0) | (file.canWrite() ? 0222 : 0);
        return new Stats(mode, file.isDirectory() ? 0 : file.length(), file.lastModified() / 1000);
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("mode", mode);
            json.put("size", size);
            json.put("lastAccessedTime", lastModifiedTime);
            json.put("lastModifiedTime", lastModifiedTime);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return json;
    }
}
