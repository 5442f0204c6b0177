/*
 * Tracks whether an app is in the background with a volatile flag. Each onBackground call sets the
 * flag and notifies every registered listener, while onForeground only clears the flag and
 * notifies nobody.
 */
package com.tt.xs.miniapp.manager;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Whether an app is in the background; its listeners hear when it goes there.
 */
public final class ForeBackgroundManager {
    public interface ForeBackgroundListener {
        void onBackground();
    }

    /**
     * The copy-on-write list lets a listener be added while onBackground is looping, because the
     * loop walks a snapshot.
     */
    private final List<ForeBackgroundListener> listeners = new CopyOnWriteArrayList<>();
    private volatile boolean background;

    public void addListener(ForeBackgroundListener listener) {
        listeners.add(listener);
    }

    public boolean isBackground() {
        return background;
    }

    public void onBackground() {
        // The flag is set before the listeners run, so a listener that calls isBackground already
        // sees true.
        background = true;
        for (ForeBackgroundListener listener : listeners) {
            listener.onBackground();
        }
    }

    public void onForeground() {
        background = false;
    }
}
