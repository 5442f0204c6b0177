/*
 * Holds the state of one download. The identity fields are set in the constructor and never
 * change; status, byte counts, elapsed time and the first-run flag are updated while the download
 * runs. The two file paths and the percentage are worked out from these fields each time they are
 * asked for.
 */
package com.ss.android.socialbase.downloader.model;

import com.ss.android.socialbase.downloader.constants.DownloadStatus;

import java.io.File;
import java.util.List;

/** The state of one download: where it comes from and goes, how far it got, and its status. */
public class DownloadInfo {
    private final int id;
    private final String url;
    private final String name;
    private final String savePath;
    private final String mimeType;
    private final String extra;
    private final List<String> backUpUrls;
    /**
     * The changing fields are volatile so that a reader thread sees a writer's latest value
     * without locking. A read-then-write, such as adding to curBytes, is not atomic.
     */
    private volatile int status;
    private volatile long curBytes;
    private volatile long totalBytes;
    private volatile boolean firstDownload = true;
    /** Milliseconds spent downloading, over every run of the task. */
    private volatile long downloadTime;

    public DownloadInfo(int id, String url, String name, String savePath, String mimeType, String extra,
                        List<String> backUpUrls) {
        this.id = id;
        this.url = url;
        this.name = name;
        this.savePath = savePath;
        this.mimeType = mimeType;
        this.extra = extra;
        this.backUpUrls = backUpUrls;
    }

    public int getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public String getName() {
        return name;
    }

    public String getSavePath() {
        return savePath;
    }

    public String getTargetFilePath() {
        // Joins the folder and the file name, so savePath "/sdcard/dl" with name "a.apk" gives
        // "/sdcard/dl/a.apk".
        return new File(savePath, name).getAbsolutePath();
    }

    /** Where the bytes go until the download is whole. */
    public String getTempFilePath() {
        // For the example above this is "/sdcard/dl/a.apk.tp", in the same folder as the target
        // file.
        return getTargetFilePath() + ".tp";
    }

    public String getMimeType() {
        return mimeType;
    }

    public String getExtra() {
        return extra;
    }

    public List<String> getBackUpUrls() {
        return backUpUrls;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getCurBytes() {
        return curBytes;
    }

    public void setCurBytes(long bytes) {
        curBytes = bytes;
    }

    public long getDownloadTime() {
        return downloadTime;
    }

    public void setDownloadTime(long millis) {
        downloadTime = millis;
    }

    public long getTotalBytes() {
        return totalBytes;
    }

    public void setTotalBytes(long bytes) {
        totalBytes = bytes;
    }

    /** Percent done, 0 to 100; 0 while the length is unknown. */
    public int getDownloadProcess() {
        // curBytes 512 of totalBytes 2048 gives 51200 / 2048 = 25. Integer division rounds down,
        // and the result is capped at 100 in case curBytes goes past totalBytes.
        return totalBytes <= 0 ? 0 : (int) Math.min(100, curBytes * 100 / totalBytes);
    }

    public boolean isDownloading() {
        // What counts as "downloading" is decided by DownloadStatus from the stored status number.
        return DownloadStatus.isDownloading(status);
    }

    /** Whether no byte of it had been written before this run. */
    public boolean isFirstDownload() {
        return firstDownload;
    }

    public void setFirstDownload(boolean first) {
        firstDownload = first;
    }

    @Override
    public String toString() {
        // Leaves out the name, the paths and the extra, and shows progress as cur/total bytes.
        return "DownloadInfo{id=" + id + ", url=" + url + ", status=" + status + ", " + curBytes + "/" + totalBytes + "}";
    }
}
