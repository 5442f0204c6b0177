/*
 * Stand-in for the lanrotec game engine's host/game message channel interface (engine library).
 */
package com.lanrotec.game;

import org.json.JSONObject;

public interface IGameMessageChannel {
    interface IGameMessageCallback {
        void onSuccess(int eventId, JSONObject result);

        void onError(int eventId, JSONObject result, Throwable error);
    }

    interface IGameMessageHandler {
        void onGameMessage(int msgId, JSONObject para, IGameMessageCallback callback);

        void onGameSetMessageHandler(boolean success);
    }

    /** Host to game: posts a message; the game answers through the callback. */
    void postMessage(int msgId, JSONObject data, IGameMessageCallback callback);

    void addGameMessageHandler(IGameMessageHandler handler);

    void removeGameMessageHandler(IGameMessageHandler handler);
}
