/*
 * Adapts a remote AidlDownloadNotificationListener to the local DownloadNotificationListener
 * interface by forwarding each onNotify call through it.
 */
package com.ss.android.socialbase.downloader.utils;

import android.os.RemoteException;

import com.ss.android.socialbase.downloader.depend.AidlDownloadNotificationListener;
import com.ss.android.socialbase.downloader.depend.DownloadNotificationListener;

public final class DownloadNotificationListenerProxy implements DownloadNotificationListener {
    final AidlDownloadNotificationListener stub;

    public DownloadNotificationListenerProxy(AidlDownloadNotificationListener stub) {
        this.stub = stub;
    }

    @Override
    public void onNotify(int downloadSpeed, int progress) {
        // A RemoteException is printed and swallowed, so callers never see it.
        try {
            stub.onNotify(downloadSpeed, progress);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

}
