/*
 * Holds the state a mini-game host shares: the context, the loaded game, its surface, its id and
 * its resource manager. Lifecycle calls are forwarded to the game and its view only when a game is
 * present. A single handler passes each game message to GameBridgeManager. bindMessageChannel
 * registers that handler and stores the channel in a static field; onDestroy removes the handler,
 * destroys the game, clears the static field and frees the game's resources. The destroyed flag is
 * set first so that a load finishing later can detect it.
 */
package com.ss.android.ey.eduminigame.init;

import android.content.ContextWrapper;
import android.view.SurfaceView;

import com.lanrotec.game.IGameMessageChannel;
import com.lanrotec.minigame.base.IMiniGame;
import com.lanrotec.minigame.base.IMiniGameResourceManager;
import com.lanrotec.minigame.base.IMiniGameView;
import com.dallaren.android.log.LogDelegator;
import com.ss.android.ey.eduminigame.bridge.GameBridgeManager;
import com.ss.android.ey.eduminigame.download.GameEventListener;

import org.json.JSONObject;

public abstract class MiniGameBase {
    public ContextWrapper context;

    /**
     * Marked volatile so a game stored from the load callback is visible to whichever thread makes
     * the lifecycle calls.
     */
    public volatile IMiniGame miniGame;

    public SurfaceView mSurfaceView;

    public String gameId;

    public IMiniGameResourceManager resourceManager;

    private GameEventListener listener;

    /**
     * Set at the start of onDestroy and checked by subclasses when a load completes.
     */
    public volatile boolean isDestroyed;

    MiniGameBase(ContextWrapper context) {
        this.context = context;
    }

    public void setListener(GameEventListener listener) {
        this.listener = listener;
    }

    /**
     * This and the following lifecycle methods do nothing while no game has been stored.
     */
    public void onResume() {
        if (this.miniGame != null) {
            this.miniGame.resume();
        }
    }

    public void onPause() {
        if (this.miniGame != null) {
            this.miniGame.pause();
        }
    }

    public void onStop() {
        if (this.miniGame != null) {
            IMiniGameView miniGameView = this.miniGame.getMiniGameView();
            if (miniGameView != null) {
                miniGameView.onHide();
            }
        }
    }

    public void onShow() {
        if (this.miniGame != null) {
            IMiniGameView miniGameView = this.miniGame.getMiniGameView();
            if (miniGameView != null) {
                miniGameView.onShow();
            }
        }
    }

    public void onDestroy() {
        // Set before teardown, so a load callback that arrives during or after destruction
        // discards its game.
        isDestroyed = true;
        if (this.miniGame != null) {
            if (this.miniGame.getMessageChannel() != null) {
                // Removal works because messageHandler is a single final instance, the same one
                // that bindMessageChannel added.
                this.miniGame.getMessageChannel().removeGameMessageHandler(this.messageHandler);
            }
            this.miniGame.destroy();
        }
        // Clears the shared static channel so the bridge no longer refers to this game's channel.
        GameBridgeManager.messageChannel = null;
        if (this.resourceManager != null) {
            // Resources are cleared by gameId, so they are freed even if the game never finished
            // loading.
            this.resourceManager.clearGameResource(this.gameId);
        }
    }

    /**
     * Passes each message, together with this host's context, to the bridge. The callback about
     * setting the handler is ignored.
     */
    private final IGameMessageChannel.IGameMessageHandler messageHandler = new IGameMessageChannel.IGameMessageHandler() {
        @Override
        public void onGameMessage(int msgId, JSONObject para, IGameMessageChannel.IGameMessageCallback callback) {
            LogDelegator.INSTANCE.d("MiniGameBase", "received message with id:" + msgId + ", para: " + para);
            GameBridgeManager.INSTANCE.handleGameMessage(context, msgId, para, callback);
        }

        @Override
        public void onGameSetMessageHandler(boolean success) {

        }
    };

    public void bindMessageChannel(IGameMessageChannel messageChannel) {
        // A null channel is ignored, and any channel already stored in the static field is left in
        // place.
        if (messageChannel == null) {
            return;
        }
        messageChannel.addGameMessageHandler(messageHandler);
        GameBridgeManager.messageChannel = messageChannel;
    }

    public IMiniGameResourceManager getMiniGameResourceManager() {
        return resourceManager;
    }
}
