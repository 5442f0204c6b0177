/*
 * Stand-in for the lanrotec live-game engine's view that shares its EGL context with the live
 * host (engine library). The JVM has no EGL, so the shared context handle is 0.
 */
package com.lanrotec.minigame;

import android.view.SurfaceHolder;
import android.view.SurfaceView;

public class SharedEGLGameView extends SurfaceMiniGameView {
    public SharedEGLGameView(SurfaceView surfaceView) {
        super(surfaceView);
    }

    public SurfaceHolder getSurfaceHolder() {
        return surfaceView.getHolder();
    }

    public long getEGLContextPtr() {
        return 0L;
    }
}
