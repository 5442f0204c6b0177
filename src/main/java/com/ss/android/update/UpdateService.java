/*
 * Lists UpdateHelper methods under the same names; UpdateServiceImpl forwards each one there.
 * Listeners of type h receive the check status and the download events.
 */
package com.ss.android.update;

import com.bytedance.news.common.service.manager.IService;

import java.io.File;

/**
 * The update check and download, as the app's screens use them (UpdateServiceImpl).
 */
public interface UpdateService extends IService {
    void checkUpdate(int type, h listener);

    void removeUpdateStatusListener(h listener);

    void exitUpdate();

    boolean isUpdating();

    boolean isForceUpdate();

    boolean isRealCurrentVersionOut();

    String getWhatsNew();

    String getLastVersion();

    String getVerboseAppName();

    String parseWhatsNew(String whatsNew);

    void getProgress(DownloadProgress progress);

    File getUpdateReadyApk();

    void startDownload();

    void cancelDownload();

    void cancelNotifyAvai();

    void cancelNotifyReady();
}
