/*
 * Stand-in for the lanrotec game engine's message channel (engine library). With no script
 * running, the channel keeps what the host posts to the game until the game side takes it
 * (takePosted) and answers it (answer); messages from the game side (sendFromGame) go to the
 * host's handlers, or to the engine's own handler.
 */
package com.lanrotec.game;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class GameMessageChannel implements IGameMessageChannel {
    private final List<IGameMessageHandler> handlers = new CopyOnWriteArrayList<>();
    private final Map<Integer, IGameMessageCallback> pending = new LinkedHashMap<>();
    private final List<JSONObject> posted = new ArrayList<>();
    private IGameMessageHandler heliumHandler;

    public void setHeliumGameMessageHandler(IGameMessageHandler handler) {
        heliumHandler = handler;
    }

    @Override
    public synchronized void postMessage(int msgId, JSONObject data, IGameMessageCallback callback) {
        JSONObject message = new JSONObject();
        try {
            message.put("id", msgId);
            message.put("data", data);
        } catch (org.json.JSONException e) {
            throw new IllegalStateException(e);
        }
        posted.add(message);
        if (callback != null) {
            pending.put(msgId, callback);
        }
    }

    /** Game side: the messages the host posted and the game has not taken yet, oldest first. */
    public synchronized List<JSONObject> takePosted() {
        List<JSONObject> out = new ArrayList<>(posted);
        posted.clear();
        return out;
    }

    /** Game side: answers a posted message; error null is a success. */
    public void answer(int msgId, JSONObject result, Throwable error) {
        IGameMessageCallback callback;
        synchronized (this) {
            callback = pending.remove(msgId);
        }
        if (callback == null) {
            return;
        }
        if (error == null) {
            callback.onSuccess(msgId, result);
        } else {
            callback.onError(msgId, result, error);
        }
    }

    /**
     * Game side: sends a message to the host. An engine request ({event, data}) goes to the
     * engine's own handler when one is set; any other message goes to the host's handlers.
     */
    public void sendFromGame(int msgId, JSONObject para, IGameMessageCallback callback) {
        if (heliumHandler != null && para != null && para.has("event")) {
            heliumHandler.onGameMessage(msgId, para, callback);
            return;
        }
        for (IGameMessageHandler handler : handlers) {
            handler.onGameMessage(msgId, para, callback);
        }
    }

    @Override
    public void addGameMessageHandler(IGameMessageHandler handler) {
        if (handler != null && !handlers.contains(handler)) {
            handlers.add(handler);
            handler.onGameSetMessageHandler(true);
        }
    }

    @Override
    public void removeGameMessageHandler(IGameMessageHandler handler) {
        handlers.remove(handler);
    }
}
