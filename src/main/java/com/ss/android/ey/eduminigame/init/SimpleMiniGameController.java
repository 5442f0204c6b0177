/*
 * Loads and runs one mini-game on a given SurfaceView through a SimpleMiniGameResourceManager,
 * optionally injecting asset scripts as a custom JS SDK. startGame records the game id and
 * surface, makes the surface visible and starts the load with a callback. On success the callback
 * stores the game, binds its message channel and sets loaded; on errors it reports numeric codes
 * to the download listener. A game that finishes loading after onDestroy is destroyed instead of
 * kept.
 */
package com.ss.android.ey.eduminigame.init;

import android.content.Context;
import android.content.ContextWrapper;
import android.view.SurfaceView;
import android.view.View;

import com.lanrotec.game.IGameMessageChannel;
import com.lanrotec.minigame.SimpleMiniGame;
import com.lanrotec.minigame.SimpleMiniGameResourceManager;
import com.lanrotec.minigame.SurfaceMiniGameView;
import com.lanrotec.minigame.base.IMiniGame;
import com.lanrotec.minigame.base.IMiniGameResourceManager;
import com.dallaren.android.log.LogDelegator;
import com.ss.android.ey.eduminigame.download.DownloadListener;
import com.tt.xs.miniapphost.util.HostStorageUtil;
import com.tt.xs.miniapphost.util.HostUtils;

import java.io.File;
import java.util.HashMap;

public final class SimpleMiniGameController extends MiniGameBase {

    /**
     * Becomes true only after a successful load has stored the game and bound its channel.
     */
    public volatile boolean loaded;

    public SimpleMiniGameController(ContextWrapper context, String[] scriptPaths) {
        super(context);
        this.resourceManager = new SimpleMiniGameResourceManager(context);
        // The hook is installed only when at least one path is given, and it is set before any
        // call to startGame.
        if (scriptPaths != null && scriptPaths.length > 0) {
            resourceManager.setCustomJSSDKHook(new AssetScriptHook(context, scriptPaths));
        }
    }

    public void startGame(String gameId,
                          SurfaceView surfaceView,
                          int docHeight,
                          int viewWidth,
                          HashMap<String, Object> options,
                          DownloadListener listener) {

        // Stored before the load starts, so onDestroy can clear this game's resources even while
        // the load is still pending.
        this.gameId = gameId;
        this.mSurfaceView = surfaceView;
        surfaceView.setVisibility(View.VISIBLE);
        LogDelegator.INSTANCE.d("MiniGameBase", "startGame");
        resourceManager.startGame(this.gameId, new SurfaceMiniGameView(surfaceView), new IMiniGameResourceManager.GameLoadCallback() {
            @Override
            public void onGameLoadSuccess(String gameId, IMiniGame miniGame) {
                // The cast assumes the manager produces SimpleMiniGame instances; any other type
                // would throw ClassCastException here.
                onGameLoaded(gameId, (SimpleMiniGame) miniGame);
            }

            public void onGameLoaded(String gameId, SimpleMiniGame miniGame) {
                LogDelegator.INSTANCE.d("MiniGameBase", "Load game " + gameId + "success");
                // If the controller was destroyed before loading finished, the game is destroyed
                // at once instead of being stored or bound, and the listener is never told of
                // success.
                if (SimpleMiniGameController.this.isDestroyed) {
                    if (miniGame != null) {
                        miniGame.destroy();
                    }
                    return;
                }
                // The game is stored before binding so that getMessageChannel and the lifecycle
                // calls can reach it.
                SimpleMiniGameController.this.miniGame = miniGame;
                if (SimpleMiniGameController.this.miniGame != null) {
                    SimpleMiniGameController.this.bindMessageChannel(SimpleMiniGameController.this.miniGame.getMessageChannel());
                }
                // Set after binding and before the listener is told, so a listener that checks
                // loaded sees true.
                SimpleMiniGameController.this.loaded = true;
                if (listener != null) {
                    listener.onGameLoadSuccess(gameId);
                }
            }

            @Override
            public void onGameLoadError(String gameId, String initParam, Throwable e) {
                e.printStackTrace();
                LogDelegator.INSTANCE.d("MiniGameBase","onGameLoadError: " + gameId + " : " + initParam + ", error=" + e.getMessage());
                if (listener != null) {
                    // Load failures are reported with -1002, which is distinct from the -1007 used
                    // for download errors below.
                    listener.onError(gameId, -1002, initParam, e);
                }
                // remove the game's sandbox directory from the external cache
                Context baseContext = SimpleMiniGameController.this.context.getBaseContext();
                // Deletion happens only for a non-empty id and when the sandbox root exists as a
                // directory. For example, id "abc" removes the directory "abc" under
                // TT/sandbox/user/xs in the external cache.
                if (gameId != null && gameId.length() != 0) {
                    File sandboxDir = new File(HostStorageUtil.getExternalCacheDir(baseContext), "TT/sandbox/user/xs");
                    if (sandboxDir.isDirectory()) {
                        HostUtils.delete(new File(sandboxDir, gameId));
                    }
                }
            }

            @Override
            public void onDownloadStart(String gameId, IMiniGameResourceManager.IGamePreloadTask gamePreloadTask) {
                LogDelegator.INSTANCE.d("MiniGameBase","onDownloadStart: " + gameId);
            }

            @Override
            public void onDownloadingProgress(String gameId, int v) {
                // Progress is only logged and is not forwarded to the listener.
                LogDelegator.INSTANCE.d("MiniGameBase","onDownloadingProgress: " + gameId + " progress: " + v);
            }

            @Override
            public void onDownloadSuccess(String gameId) {
                LogDelegator.INSTANCE.d("MiniGameBase","onDownloadSuccess: " + gameId);
                if (listener != null) {
                    // Download success is forwarded separately, before the load success that
                    // follows it.
                    listener.onDownloadSuccess(gameId);
                }
            }

            @Override
            public void onDownloadError(String gameId, String initParam, Throwable e) {
                e.printStackTrace();
                LogDelegator.INSTANCE.d("MiniGameBase","onDownloadError: " + gameId + " : " + initParam + ", error=" + e.getMessage());
                if (listener != null) {
                    listener.onError(gameId, -1007, initParam, e);
                }
            }

            @Override
            public void onDownloadCancel(String gameId) {
                // A cancelled download is only logged, so the listener receives neither success
                // nor error.
                LogDelegator.INSTANCE.d("MiniGameBase","onDownloadCancel: " + gameId);
            }
        }, options);
    }

    public IGameMessageChannel getMessageChannel() {
        // Returns null until a successful load has stored a game.
        return this.miniGame == null ? null : this.miniGame.getMessageChannel();
    }
}
