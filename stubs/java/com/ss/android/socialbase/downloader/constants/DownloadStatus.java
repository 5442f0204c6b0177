/* Stand-in for the downloader SDK's statuses: positive while a download runs, negative once it stopped. */
package com.ss.android.socialbase.downloader.constants;

public final class DownloadStatus {
    public static final int STATUS_PREPARE = 1;
    public static final int STATUS_START = 2;
    public static final int STATUS_DOWNLOADING = 4;
    public static final int STATUS_FAILED = -1;
    public static final int STATUS_PAUSED = -2;
    public static final int STATUS_SUCCESSED = -3;
    public static final int STATUS_CANCELED = -4;
    public static final int STATUS_RETRY_DELAY = -5;

    private DownloadStatus() {
    }

    public static boolean isDownloading(int status) {
        return status > 0;
    }
}
