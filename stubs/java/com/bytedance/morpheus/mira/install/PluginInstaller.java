/*
 * Stand-in for the Morpheus plugin SDK's installer: it listens to Mira's installs and tells the
 * state manager of each: installed (5) or failed (6, error -100).
 */
package com.bytedance.morpheus.mira.install;

import android.app.Application;

import com.bytedance.mira.Mira;
import com.bytedance.mira.MiraPluginEventListener;
import com.bytedance.morpheus.StateManager;
import com.bytedance.morpheus.state.PluginState;

public final class PluginInstaller implements MiraPluginEventListener {
    private static final PluginInstaller INSTANCE = new PluginInstaller();
    private volatile boolean inited;

    public static PluginInstaller getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Application application) {
        if (!inited) {
            Mira.registerPluginEventListener(this);
            inited = true;
        }
    }

    @Override
    public void onPluginInstallResult(String packageName, int versionCode, boolean success) {
        PluginState state = new PluginState(packageName, versionCode, success ? 5 : 6);
        if (!success) {
            state.setErrorCode(-100);
        }
        StateManager.getInstance().modifyState(state);
        StateManager.getInstance().notifyStateChange(state);
    }
}
