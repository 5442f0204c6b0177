/*
 * Gives access to settings through a lazily created singleton whose construction passes
 * SettingsFactory's settings to SettingsManager, and lets a caller wait for exactly one settings
 * change.
 */
package com.tt.xs.miniapp.settings;

import com.tt.xs.miniapp.settings.config.SettingsFactory;
import com.tt.xs.miniapp.settings.data.SettingsListener;
import com.tt.xs.miniapp.settings.data.SettingsManager;

/**
 * 设置对外入口
 */

public final class SettingsHelper {

    private SettingsHelper() {
        SettingsManager.init(new SettingsFactory().createSettings());
    }

    /**
     * instance is created on the first use of Holder, so SettingsManager.init runs once, on first
     * access, under the JVM's class-initialization guarantee.
     */
    public static final class Holder {
        public static SettingsHelper instance = new SettingsHelper();
    }

    /**
     * Registers a wrapper of the listener and triggers a settings update.
     */
    public void registerOneTimeListener(final SettingsListener listener) {
        if (listener == null) {
            return;
        }
        // The wrapper unregisters itself after forwarding, so the caller's listener fires on the
        // first change only; a null listener is ignored and no update is requested.
        SettingsManager.registerListener(new SettingsListener() {
            @Override
            public void onSettingsChanged() {

                listener.onSettingsChanged();
                SettingsManager.unRegisterListener(this);
            }
        });
        SettingsManager.updateSettings();
    }

}
