/*
 * Stand-in for the lanrotec mini-game engine's view over a SurfaceView (engine library).
 */
package com.lanrotec.minigame;

import android.view.SurfaceView;

public class SurfaceMiniGameView extends AbsMiniGameView {
    protected final SurfaceView surfaceView;

    public SurfaceMiniGameView(SurfaceView surfaceView) {
        this.surfaceView = surfaceView;
    }

    @Override
    public int getWidth() {
        return surfaceView.getWidth();
    }

    @Override
    public int getHeight() {
        return surfaceView.getHeight();
    }
}
