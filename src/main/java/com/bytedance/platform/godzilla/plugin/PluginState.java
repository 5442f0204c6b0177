package com.bytedance.platform.godzilla.plugin;

/** How far a platform plugin got. */
public enum PluginState {
    INITIALIZED, STARTED
}
