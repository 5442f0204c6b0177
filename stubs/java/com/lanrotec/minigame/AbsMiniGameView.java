/*
 * Stand-in for the lanrotec mini-game engine's base game view (engine library): binds the engine
 * app to a surface and tells the game when the view is shown or hidden. Nothing is drawn on the
 * JVM.
 */
package com.lanrotec.minigame;

import com.lanrotec.HeliumApp;
import com.lanrotec.IOffscreenDrawFrameCallback;
import com.lanrotec.minigame.base.IMiniGameView;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class AbsMiniGameView implements IMiniGameView {
    public interface MiniGameVisibilityListener {
        void onMiniGameVisibilityChanged(boolean visible);
    }

    /** The engine's drawable for this view; ptr is its native handle. */
    public static final class Drawable {
        public final long ptr;

        Drawable(long ptr) {
            this.ptr = ptr;
        }
    }

    private final List<MiniGameVisibilityListener> listeners = new CopyOnWriteArrayList<>();
    private HeliumApp app;
    private IOffscreenDrawFrameCallback drawFrameCallback;

    public void bindHeliumApp(HeliumApp app) {
        this.app = app;
    }

    public Drawable getDrawable() {
        return new Drawable(app == null ? 0 : app.ptr);
    }

    public void addMiniGameVisibilityListener(MiniGameVisibilityListener listener) {
        listeners.add(listener);
    }

    public void setDrawFrameCallback(IOffscreenDrawFrameCallback callback) {
        drawFrameCallback = callback;
    }

    public abstract int getWidth();

    public abstract int getHeight();

    @Override
    public void onShow() {
        for (MiniGameVisibilityListener listener : listeners) {
            listener.onMiniGameVisibilityChanged(true);
        }
    }

    @Override
    public void onHide() {
        for (MiniGameVisibilityListener listener : listeners) {
            listener.onMiniGameVisibilityChanged(false);
        }
    }
}
