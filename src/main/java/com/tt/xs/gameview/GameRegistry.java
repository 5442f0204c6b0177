/*
 * Keeps one MiniAppGameView per app id in a single shared instance reached through the Holder
 * interface constant. Registering an id again replaces its view, and a lookup of an unknown id
 * returns null.
 */
package com.tt.xs.gameview;

import java.util.HashMap;

public final class GameRegistry {
    private final HashMap<String, MiniAppGameView> handlers = new HashMap<>();

    private GameRegistry() {
    }

    public interface Holder {
        GameRegistry instance = new GameRegistry();
    }


    public void register(String appId, MiniAppGameView handler) {
        this.handlers.put(appId, handler);
    }

    public void unregister(String appId) {
        this.handlers.remove(appId);
    }


    public MiniAppGameView getHandler(String appId) {
        return this.handlers.get(appId);
    }

}
