/* Stand-in for the downloader SDK's callback when its download notification is clicked. */
package com.ss.android.socialbase.downloader.depend;

import com.ss.android.socialbase.downloader.model.DownloadInfo;

public interface NotificationClickCallback {
    boolean onClickWhenSuccess(DownloadInfo info);
}
