/*
 * Process-wide holder that lazily creates and hands out one shared notification config, icon cache
 * and image-downloader provider. Each getter uses double-checked locking on a volatile field, so
 * the first caller builds the object and later callers receive that same instance.
 */
package com.bytedance.notification.supporter;

import android.content.Context;

import com.bytedance.notification.api.IconCache;
import com.bytedance.notification.api.ImageDownloaderProvider;
import com.bytedance.notification.api.NotificationConfig;
import com.bytedance.notification.api.NotificationSupporter;

public class NotificationServiceHolder implements NotificationSupporter {

    private volatile static NotificationSupporter instance;
    private volatile NotificationConfig styleInfo;
    private volatile IconCache iconCache;
    private volatile ImageDownloaderProvider extraCache;

    private NotificationServiceHolder() {
    }

    /**
     * The volatile field plus the second null check inside the lock ensure only one holder is
     * created, even when threads race on the first call.
     */
    public static NotificationSupporter getInstance() {
        if (instance == null) {
            synchronized (NotificationServiceHolder.class) {
                if (instance == null) {
                    instance = new NotificationServiceHolder();
                }
            }
        }
        return instance;
    }


    @Override
    public NotificationConfig getNotificationConfig() {
        if (styleInfo == null) {
            synchronized (this) {
                if (styleInfo == null) {
                    styleInfo = new NotificationStyleInfo();
                }
            }
        }
        return styleInfo;
    }

    @Override
    public IconCache getIconCache(Context owner) {
        if (iconCache == null) {
            synchronized (this) {
                if (iconCache == null) {
                    iconCache = new IconFileCache(owner);
                }
            }
        }
        return iconCache;
    }

    @Override
    public ImageDownloaderProvider getImageDownloaderProvider() {
        if (extraCache == null) {
            synchronized (this) {
                if (extraCache == null) {
                    extraCache = new ImageDownloaderProviderImpl();
                }
            }
        }
        return extraCache;
    }
}
