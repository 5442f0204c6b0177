/*
 * Exposes a local DownloadNotificationListener as an AIDL stub, so a caller in another process
 * reaches it through onNotify; DownloadNotificationListenerProxy does the reverse.
 */
package com.ss.android.socialbase.downloader.utils;

import com.ss.android.socialbase.downloader.depend.AidlDownloadNotificationListener;
import com.ss.android.socialbase.downloader.depend.DownloadNotificationListener;

public final class DownloadNotificationListenerStub extends AidlDownloadNotificationListener.Stub {
    final DownloadNotificationListener listener;

    public DownloadNotificationListenerStub(DownloadNotificationListener stub) {
        super();
        this.listener = stub;
    }

    @Override
    public void onNotify(int downloadSpeed, int progress) {
        listener.onNotify(downloadSpeed, progress);
    }
}
