/*
 * Stand-in for the lanrotec mini-game engine's plain game loader (engine library): games are
 * SimpleMiniGame objects on a SurfaceMiniGameView; the engine's native library is asked for once.
 */
package com.lanrotec.minigame;

import android.content.ContextWrapper;

import com.lanrotec.HeliumApp;
import com.lanrotec.jsbinding.JsContext;
import com.lanrotec.loader.Library;
import com.lanrotec.loader.Log;
import com.tt.xs.gameview.GameRuntime;

import java.util.HashMap;
import java.util.Map;

public class SimpleMiniGameResourceManager extends AbsMiniGameResourceManager<SimpleMiniGame, SurfaceMiniGameView> {
    private static boolean sIsSetup;

    public SimpleMiniGameResourceManager(ContextWrapper context) {
        super(context);
    }

    @Override
    protected HeliumApp createHeliumApp(ContextWrapper context, SurfaceMiniGameView view) {
        return new HeliumApp(context);
    }

    @Override
    protected SimpleMiniGame createGameInstance(String gameId, HeliumApp app, SurfaceMiniGameView view,
                                                JsContext jsContext, GameRuntime tmgRuntime,
                                                HashMap<String, Object> params) {
        SimpleMiniGame game = new SimpleMiniGame(gameId, app, jsContext, tmgRuntime);
        view.bindHeliumApp(app);
        view.addMiniGameVisibilityListener(game);
        game.setMiniGameView(view);
        return game;
    }

    @Override
    public void setup() {
        if (!sIsSetup) {
            try {
                Library.load("helium");
            } catch (Throwable e) {
                Log.e("MiniGame", "load helium error");
            }
            sIsSetup = true;
        }
    }

    @Override
    public void prepareCustomParams(Map<String, Object> params) {
    }
}
