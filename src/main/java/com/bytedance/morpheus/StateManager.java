/*
 * Process-wide registry of plugin states keyed by package name, plus the listeners told about
 * changes. MiraMorpheusService seeds the map through loadStates. Downloads then push new
 * PluginState objects through notifyStateChange, which reaches listeners on the main thread, and
 * through modifyState, which copies fields into the stored entry. Both calls act only for packages
 * already in the map.
 */
package com.bytedance.morpheus;

import android.os.Handler;
import android.os.Looper;

import com.bytedance.common.utility.Logger;
import com.bytedance.morpheus.state.PluginState;
import com.bytedance.morpheus.state.StateListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class StateManager {
    /**
     * Listener callbacks are posted through this handler, so they run on the main looper whatever
     * thread reports the change.
     */
    private Handler mMainHandler = new Handler(Looper.getMainLooper());

    /**
     * Copy-on-write lets listeners be added or removed while a posted callback is iterating.
     */
    final List<StateListener> listeners = new CopyOnWriteArrayList<>();

    // All allowed states.
    private final Map<String, PluginState> states;

    private static volatile StateManager instance;

    private StateManager() {
        states = new HashMap<>();
    }

    public static StateManager getInstance() {
        if (instance == null) {
            synchronized (StateManager.class) {
                if (instance == null) {
                    instance = new StateManager();
                }
            }
        }
        return instance;
    }

    public void addListener(StateListener listener) {
        listeners.add(listener);
    }

    public void removeListener(StateListener listener) {
        listeners.remove(listener);
    }

    /**
     * Merges into the existing map, so an entry for a package already present is replaced.
     */
    public void loadStates(Map<String, PluginState> states) {
        this.states.putAll(states);
    }

    public void notifyStateChange(final PluginState state) {
        if (state == null || state.getPackageName() == null) {
            Logger.e("Morpheus", "notifyStateChange ERROR: newState is null or newState.packageName is null.");
            return;
        }
        synchronized (states) {
            // Packages that were never loaded are ignored without notice. The posted Runnable
            // hands this same state object to every listener.
            if (states.get(state.getPackageName()) != null) {
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        for (StateListener listener : listeners) {
                            listener.onStateChanged(state);
                        }
                    }
                });
            }
        }
    }

    public void modifyState(PluginState newState) {
        if (newState == null || newState.getPackageName() == null) {
            Logger.e("Morpheus", "modifyState ERROR: newState is null or newState.packageName is null.");
            return;
        }
        synchronized (states) {
            PluginState state = states.get(newState.getPackageName());
            // The stored object is updated in place, so references already returned by getState
            // see the new values.
            if (state != null) {
                state.setStatus(newState.getStatus());
                state.setVersionCode(newState.getVersionCode());
                state.setErrorCode(newState.getErrorCode());

                state.setException(newState.getException());
                state.setResolutionIntent(newState.getResolutionIntent());

                state.setBytesDownloaded(newState.getBytesDownloaded());
                state.setTotalBytes(newState.getTotalBytes());
            }
        }
    }

    public PluginState getState(String packageName) {
        return states.get(packageName);
    }

}
