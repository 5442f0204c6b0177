/* Stand-in for the downloader SDK's handler of a finished download's file. */
package com.ss.android.socialbase.downloader.depend;

import com.ss.android.socialbase.downloader.model.DownloadInfo;

public interface DownloadCompleteHandler {
    boolean needHandle(DownloadInfo info);

    void handle(DownloadInfo info);
}
