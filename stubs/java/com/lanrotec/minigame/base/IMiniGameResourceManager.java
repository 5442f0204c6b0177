/*
 * Stand-in for the lanrotec mini-game engine's game loader interface (engine library).
 */
package com.lanrotec.minigame.base;

import java.util.HashMap;

public interface IMiniGameResourceManager {
    interface IGamePreloadTask {
        boolean cancel();
    }

    interface GameLoadCallback {
        void onGameLoadSuccess(String gameId, IMiniGame miniGame);

        void onGameLoadError(String gameId, String initParam, Throwable e);

        void onDownloadStart(String gameId, IGamePreloadTask gamePreloadTask);

        void onDownloadingProgress(String gameId, int progress);

        void onDownloadSuccess(String gameId);

        void onDownloadError(String gameId, String initParam, Throwable e);

        void onDownloadCancel(String gameId);
    }

    void setCustomJSSDKHook(ICustomJSSDKHook hook);

    void startGame(String gameId, IMiniGameView view, GameLoadCallback callback, HashMap<String, Object> options);

    void clearGameResource(String gameId);
}
