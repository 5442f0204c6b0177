/*
 * Callback that StateManager invokes on the main thread for each state change of a loaded plugin.
 */
package com.bytedance.morpheus.state;

public interface StateListener {

    void onStateChanged(PluginState state);
}
