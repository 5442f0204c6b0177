/*
 * Stand-in for the Gecko offline-resource SDK: the one Gson it reads and writes its models with.
 */
package com.bytedance.geckox.gson;

import com.google.gson.Gson;

public enum GsonHolder {
    INSTANCE;

    private final Gson gson = new Gson();

    public Gson getGson() {
        return gson;
    }
}
