/* Stand-in for the downloader SDK's download notification, which an app may hand to a download. */
package com.ss.android.socialbase.downloader.notification;

public abstract class NotificationItem {
}
