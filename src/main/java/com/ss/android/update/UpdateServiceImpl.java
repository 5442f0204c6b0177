/*
 * Holds no state of its own: each method forwards unchanged to the process-wide UpdateHelper, so
 * several instances share one answer, one listener list and one download.
 */
package com.ss.android.update;

import java.io.File;

/**
 * UpdateService over the UpdateHelper singleton.
 */
public class UpdateServiceImpl implements UpdateService {
    /**
     * getInstance returns the one shared helper, so this field refers to the same object in every
     * instance.
     */
    private final UpdateHelper helper = UpdateHelper.getInstance();

    @Override
    public void checkUpdate(int type, h listener) {
        // The listener is registered on the shared helper, so it stays registered after this
        // object is dropped, until removeUpdateStatusListener or exitUpdate removes it.
        helper.checkUpdate(type, listener);
    }

    @Override
    public void removeUpdateStatusListener(h listener) {
        helper.removeUpdateStatusListener(listener);
    }

    @Override
    public void exitUpdate() {
        helper.exitUpdate();
    }

    @Override
    public boolean isUpdating() {
        return helper.isUpdating();
    }

    @Override
    public boolean isForceUpdate() {
        return helper.isForceUpdate();
    }

    @Override
    public boolean isRealCurrentVersionOut() {
        return helper.isRealCurrentVersionOut();
    }

    @Override
    public String getWhatsNew() {
        return helper.getWhatsNew();
    }

    @Override
    public String getLastVersion() {
        return helper.getLastVersion();
    }

    @Override
    public String getVerboseAppName() {
        return helper.getVerboseAppName();
    }

    @Override
    public String parseWhatsNew(String whatsNew) {
        return helper.parseWhatsNew(whatsNew);
    }

    @Override
    public void getProgress(DownloadProgress progress) {
        helper.getProgress(progress);
    }

    @Override
    public File getUpdateReadyApk() {
        return helper.getUpdateReadyApk();
    }

    @Override
    public void startDownload() {
        helper.startDownload();
    }

    @Override
    public void cancelDownload() {
        helper.cancelDownload();
    }

    @Override
    public void cancelNotifyAvai() {
        helper.cancelNotifyAvai();
    }

    @Override
    public void cancelNotifyReady() {
        helper.cancelNotifyReady();
    }
}
