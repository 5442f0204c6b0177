/*
 * Gives DownloadRequest implementations defaults: an empty summary and an empty request log, plus
 * a progress setter that ignores its value.
 */
package com.ss.android.socialbase.downloader.network;

public abstract class BaseDownloadRequest implements DownloadRequest {
    public String getSummary() {
        return "";
    }

    public void setProgress(long progress) {
        // Default implementation - do nothing
    }

    public String getRequestLog() {
        return "";
    }
}
