/* Stand-in for the downloader SDK's network error from TTNet, with the request's log. */
package com.ss.android.socialbase.downloader.exception;

public class DownloadTTNetException extends BaseException {
    private String requestLog;

    public DownloadTTNetException(int errorCode, String errorMessage) {
        super(errorCode, errorMessage);
    }

    public DownloadTTNetException(int errorCode, Throwable cause) {
        super(errorCode, cause);
    }

    public DownloadTTNetException setRequestLog(String log) {
        requestLog = log;
        return this;
    }

    public String getRequestLog() {
        return requestLog;
    }
}
