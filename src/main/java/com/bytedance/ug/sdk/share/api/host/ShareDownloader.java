package com.bytedance.ug.sdk.share.api.host;

import com.bytedance.ug.sdk.share.api.callback.ShareMarker;
import com.bytedance.ug.sdk.share.api.entity.ShareContent;

/**
 * The host's downloader for a shared video or file: the SDK names the file and folder.
 */
public interface ShareDownloader {
    void downloadFile(ShareContent content, String fileName, String savePath, String url, ShareMarker marker);

    void cancelDownload(ShareContent content, String fileName, String savePath, String url);
}
