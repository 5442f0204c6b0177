/*
 * Passes an AsyncImageDownloader to the shared image-downloader provider that the singleton
 * NotificationServiceHolder creates on first use.
 */
package com.bytedance.notification.supporter;

import com.bytedance.android.service.manager.push.notification.AsyncImageDownloader;
import com.bytedance.android.service.manager.push.notification.IPushNotificationService;

public class PushNotificationService implements IPushNotificationService {
    @Override
    public void setAsyncImageDownloader(AsyncImageDownloader downloader) {
        NotificationServiceHolder.getInstance().getImageDownloaderProvider().setAsyncImageDownloader(downloader);
    }
}
