package com.tt.xs.miniapp.video.engine;

import com.ss.ttvideoengine.TTVideoEngine;
import com.tt.xs.miniapphost.MiniAppManager;

/**
 * Makes the video engines games play their videos on.
 */
public final class VideoEngineFactory {
    /** A local-player engine on the runtime's application. */
    public TTVideoEngine createEngine() {
        return new TTVideoEngine(MiniAppManager.getInst().getApplicationContext(), 0);
    }
}
