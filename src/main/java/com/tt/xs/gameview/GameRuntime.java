/*
 * Declares what a game runtime offers, with every operation keyed by app id. It covers installing
 * a package from assets or a file, checking and preloading its download, and loading and starting
 * the game. It also forwards lifecycle, memory, display-size, back-key, activity-result and
 * permission events. Progress and results come back through the nested DownloadCallback and
 * LoadCallback, and the start of a download hands the listener a Cancelable.
 */
package com.tt.xs.gameview;

import android.app.Activity;
import android.content.Intent;

import com.lanrotec.HeliumApp;

import java.io.File;
import java.util.HashMap;

public interface GameRuntime {
    /**
     * Passed to onDownloadStart so the receiver can try to stop that download; cancel reports its
     * outcome as a boolean.
     */
    interface Cancelable {
        boolean cancel();
    }

    interface DownloadCallback {
        void onDownloadStart(String appId, Cancelable cancelable);

        void onDownloadProgress(String appId, int progress);

        void onDownloadSuccess(String appId);

        void onDownloadError(String appId, String msg, Throwable throwable);

        void onDownloadCancel(String appId);
    }

    interface LoadCallback {
        void onLoadGameReady(String appId, HashMap<String, Object> map);

        void onLoadGameError(String gameId, String msg, Throwable throwable);

    }


    boolean installPkgFromAssets(String appId, String assetPath, boolean useMD5Dir);

    boolean installPkg(String appId, File sourceFile, File targetDir, boolean overwrite);

    boolean installPkg(String appId, File sourceFile, boolean overwrite);

    boolean isGamePackageDownloaded(String appId);

    void preloadGamePackage(String appId, DownloadCallback callback);

    void setFirstFrameCallback(String appId, Runnable callback);

    void onGameStart(String appId, HashMap<String, Object> map);

    /**
     * Takes both callback kinds, so a single load request can report download events as well as
     * the final ready or error result.
     */
    void loadGame(Activity activity, String appId, HeliumApp heliumApp, LoadCallback loadCallback, DownloadCallback downloadCallback, HashMap<String, Object> map);

    void onGameDisplaySizeChanged(String appId, int width, int height);

    void onGamePaused(String appId);

    void onMemoryWarning(String appId, int level);

    void onGameViewHide(String appId);

    void onGameViewShow(String appId);

    void onGameResume(String appId);

    void onGameDestroy(String appId);

    boolean onBackPressed(String appId);

    boolean onActivityResult(String appId, int requestCode, int resultCode, Intent data);

    void onRequestPermissionsResult(String appId, int requestCode, String[] permissions, int[] grantResults);
}
