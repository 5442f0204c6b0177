package com.ss.android.socialbase.downloader.network;

/** A download's request: its connection, a summary (the remote address), its log and its speed limit. */
public interface DownloadRequest extends DownloadHttpConnection {
    String getSummary();

    void setProgress(long progress);

    String getRequestLog();
}
