/*
 * Builds live-stream game instances on a shared EGL game view for the generic mini-game resource
 * manager, and loads the native libraries they need. createGameInstance wires one LiveStreamGame
 * to its view: it marks the JS global as a live game, registers native callbacks, binds the app,
 * hooks visibility and frame callbacks, and writes the view's size into the launch params. setup
 * loads the libraries once per process, guarded by a static flag.
 */
package com.lanrotec.livegame;

import android.content.ContextWrapper;

import com.lanrotec.HeliumApp;
import com.lanrotec.jsbinding.JsContext;
import com.lanrotec.loader.Library;
import com.lanrotec.loader.Log;
import com.lanrotec.minigame.AbsMiniGameResourceManager;
import com.lanrotec.minigame.SharedEGLGameView;
import com.tt.xs.gameview.GameRuntime;

import java.util.HashMap;
import java.util.Map;

public class LiveGameResourceManager extends AbsMiniGameResourceManager<LiveStreamGame, SharedEGLGameView> {

    public LiveGameResourceManager(ContextWrapper context) {
        super(context);
    }

    @Override
    protected HeliumApp createHeliumApp(ContextWrapper context, SharedEGLGameView view) {
        // The app is handed the view's EGL context pointer instead of being given no context of
        // its own.
        return new HeliumApp(context, view.getEGLContextPtr());
    }

    @Override
    protected LiveStreamGame createGameInstance(String gameId, HeliumApp app, SharedEGLGameView view,
                                                JsContext jsContext, GameRuntime tmgRuntime,
                                                HashMap<String, Object> params) {
        //create game instance
        LiveStreamGame game = new LiveStreamGame(gameId, app, jsContext, tmgRuntime);

        //set global variable
        jsContext.global().set("__is_helium_game_lite_in_live_game", true);

        //setup native callback
        setupLiveStreamNativeCallbacks();

        //bind helium app
        view.bindHeliumApp(app);
        //view visibility listener
        view.addMiniGameVisibilityListener(game);
        //set game callback
        view.setDrawFrameCallback(game);
        //view
        game.setMiniGameView(view);

        //prepare launch params
        params.put("width", view.getWidth());
        // Width and height are read once here; later size changes reach the runtime through
        // LiveStreamGame.surfaceChanged.
        params.put("height", view.getHeight());

        return game;
    }

    private static boolean sIsSetup = false;
    @Override
    public void setup() {
        // The flag is static, so loading happens once per process; it is set even when a load
        // throws, so a failed load is logged and never retried.
        if (!sIsSetup) {
            try {
                Library.load("helium-live");
            }catch (Throwable e){
                Log.e("MiniGame", "load helium-live error");
            }
            try {
                Library.load("livegame");
            }catch (Throwable e){
                Log.e("MiniGame", "load livegame.so error");
            }
            sIsSetup = true;
        }
    }

    @Override
    public void prepareCustomParams(Map<String, Object> params) {
        // Adds gameType set to live to the caller's map; other keys are left as they are.
        params.put("gameType", "live");
    }

    static native void setupLiveStreamNativeCallbacks();
}
