/*
 * Stand-in for the lanrotec mini-game engine's game object (engine library). The game itself runs
 * in the host's game runtime (com.tt.xs.gameview.GameRuntime): this object forwards the game's
 * lifecycle and its view's visibility to that runtime under its game id, and holds the message
 * channel between host and game.
 */
package com.lanrotec.minigame;

import com.lanrotec.HeliumApp;
import com.lanrotec.game.IGameMessageChannel;
import com.lanrotec.jsbinding.JsContext;
import com.lanrotec.minigame.base.IMiniGame;
import com.lanrotec.minigame.base.IMiniGameView;
import com.tt.xs.gameview.GameRuntime;

public class SimpleMiniGame implements IMiniGame, AbsMiniGameView.MiniGameVisibilityListener {
    protected final String mGameId;
    protected HeliumApp mApp;
    protected final JsContext mJsContext;
    protected final GameRuntime mTmgRuntime;
    protected IGameMessageChannel mMessageChannel;
    protected IMiniGameView mGameView;
    /** How many of the first off-screen frames are still logged. */
    protected int mFrameLogCountDown = 5;
    private boolean destroyed;

    public SimpleMiniGame(String gameId, HeliumApp app, JsContext jsContext, GameRuntime tmgRuntime) {
        mGameId = gameId;
        mApp = app;
        mJsContext = jsContext;
        mTmgRuntime = tmgRuntime;
    }

    public void setMessageChannel(IGameMessageChannel channel) {
        mMessageChannel = channel;
    }

    @Override
    public IGameMessageChannel getMessageChannel() {
        return mMessageChannel;
    }

    public void setMiniGameView(IMiniGameView view) {
        mGameView = view;
    }

    @Override
    public IMiniGameView getMiniGameView() {
        return mGameView;
    }

    @Override
    public void resume() {
        if (!destroyed) {
            mTmgRuntime.onGameResume(mGameId);
        }
    }

    @Override
    public void pause() {
        if (!destroyed) {
            mTmgRuntime.onGamePaused(mGameId);
        }
    }

    @Override
    public void onMiniGameVisibilityChanged(boolean visible) {
        if (destroyed) {
            return;
        }
        if (visible) {
            mTmgRuntime.onGameViewShow(mGameId);
        } else {
            mTmgRuntime.onGameViewHide(mGameId);
        }
    }

    @Override
    public void destroy() {
        if (destroyed) {
            return;
        }
        destroyed = true;
        mTmgRuntime.onGameDestroy(mGameId);
        mApp = null;
    }
}
