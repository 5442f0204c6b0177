/*
 * Fluent configuration holder: each setter stores its value and returns this so calls can be
 * chained, and the getters read the values back.
 */
package com.ss.android.ugc.aweme.live.alphaplayer;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

/**
 * 播放器配置类
 */
public final class AlphaPlayerConfig {
    private Context context;
    private LifecycleOwner lifecycleOwner;
    /**
     * Stays 0 unless setRenderMode is called.
     */
    private int renderMode;
    /**
     * There is no setter, so every instance reports this default thread name.
     */
    private String threadName = "alpha-play-thread";

    public Context getContext() {
        return context;
    }

    public AlphaPlayerConfig setContext(Context context) {
        this.context = context;
        return this;
    }

    public LifecycleOwner getLifecycleOwner() {
        return lifecycleOwner;
    }

    public AlphaPlayerConfig setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        this.lifecycleOwner = lifecycleOwner;
        return this;
    }

    public int getRenderMode() {
        return renderMode;
    }

    public AlphaPlayerConfig setRenderMode(int renderMode) {
        this.renderMode = renderMode;
        return this;
    }

    public String getThreadName() {
        return threadName;
    }
}
