/*
 * Stand-in for the lanrotec mini-game engine's game loader (engine library). It hands the game to
 * the host's game runtime (com.tt.xs.gameview.GameRuntimeImpl), which downloads the package and
 * loads it; the runtime's download and load callbacks reach the caller's GameLoadCallback, and a
 * loaded game becomes the subclass's game object, with its message channel and the custom JS SDK
 * evaluated first.
 */
package com.lanrotec.minigame;

import android.app.Activity;
import android.content.ContextWrapper;

import com.lanrotec.HeliumApp;
import com.lanrotec.game.GameMessageChannel;
import com.lanrotec.jsbinding.JsContext;
import com.lanrotec.minigame.base.ICustomJSSDKHook;
import com.lanrotec.minigame.base.IMiniGameResourceManager;
import com.lanrotec.minigame.base.IMiniGameView;
import com.tt.xs.gameview.GameRuntime;
import com.tt.xs.gameview.GameRuntimeImpl;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class AbsMiniGameResourceManager<G extends SimpleMiniGame, V extends AbsMiniGameView>
        implements IMiniGameResourceManager {
    protected final ContextWrapper context;
    private final GameRuntime runtime = new GameRuntimeImpl();
    private final Map<String, G> games = new ConcurrentHashMap<>();
    private ICustomJSSDKHook customJSSDKHook;

    public AbsMiniGameResourceManager(ContextWrapper context) {
        this.context = context;
    }

    protected abstract HeliumApp createHeliumApp(ContextWrapper context, V view);

    protected abstract G createGameInstance(String gameId, HeliumApp app, V view, JsContext jsContext,
                                            GameRuntime tmgRuntime, HashMap<String, Object> params);

    public abstract void setup();

    public abstract void prepareCustomParams(Map<String, Object> params);

    @Override
    public void setCustomJSSDKHook(ICustomJSSDKHook hook) {
        customJSSDKHook = hook;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void startGame(final String gameId, IMiniGameView view, final GameLoadCallback callback,
                          HashMap<String, Object> options) {
        setup();
        final HashMap<String, Object> params = options == null ? new HashMap<>() : new HashMap<>(options);
        prepareCustomParams(params);
        final V gameView = (V) view;
        final HeliumApp app = createHeliumApp(context, gameView);
        Activity activity = context instanceof Activity ? (Activity) context : null;
        runtime.loadGame(activity, gameId, app, new GameRuntime.LoadCallback() {
            @Override
            public void onLoadGameReady(String appId, HashMap<String, Object> map) {
                JsContext jsContext = app.getJsContext();
                evalCustomJSSDK(jsContext);
                G game = createGameInstance(gameId, app, gameView, jsContext, runtime, params);
                game.setMessageChannel(new GameMessageChannel());
                games.put(gameId, game);
                runtime.onGameStart(appId, params);
                callback.onGameLoadSuccess(gameId, game);
            }

            @Override
            public void onLoadGameError(String appId, String msg, Throwable throwable) {
                callback.onGameLoadError(gameId, msg, throwable);
            }
        }, new GameRuntime.DownloadCallback() {
            @Override
            public void onDownloadStart(String appId, final GameRuntime.Cancelable cancelable) {
                callback.onDownloadStart(gameId, cancelable::cancel);
            }

            @Override
            public void onDownloadProgress(String appId, int progress) {
                callback.onDownloadingProgress(gameId, progress);
            }

            @Override
            public void onDownloadSuccess(String appId) {
                callback.onDownloadSuccess(gameId);
            }

            @Override
            public void onDownloadError(String appId, String msg, Throwable throwable) {
                callback.onDownloadError(gameId, msg, throwable);
            }

            @Override
            public void onDownloadCancel(String appId) {
                callback.onDownloadCancel(gameId);
            }
        }, params);
    }

    private void evalCustomJSSDK(JsContext jsContext) {
        ICustomJSSDKHook hook = customJSSDKHook;
        ICustomJSSDKHook.CustomJSSDKInfo info = hook == null ? null : hook.getCustomJSSDK();
        if (info == null || info.getCode() == null) {
            return;
        }
        info.evalBefore();
        try {
            jsContext.eval(new String(info.getCode(), StandardCharsets.UTF_8), info.getPath());
            info.evalAfter(null);
        } catch (RuntimeException e) {
            info.evalAfter(e);
        }
    }

    @Override
    public void clearGameResource(String gameId) {
        if (gameId != null) {
            games.remove(gameId);
        }
    }

    /** The loaded games by id, until their resources are cleared. */
    public Map<String, G> loadedGames() {
        return games;
    }
}
