package com.ss.android.update;

/**
 * The download's bytes so far and in all, filled by UpdateHelper.getProgress.
 */
public final class DownloadProgress {
    public int downloadedBytes;
    public int totalBytes;
}
