/*
 * Holds the two inputs the settings code needs, both final once built: the nested Builder collects
 * the context and the settings source through chained setters, build hands them to the private
 * constructor, and the getters return them as given.
 */
package com.tt.xs.miniapp.settings.config;

import android.content.Context;

import com.tt.xs.miniapp.settings.source.SettingsSource;

/**
 * What the settings module works with: the application context and the source of settings.
 */
public final class SettingsConfig {
    private final Context context;
    private final SettingsSource settingsSource;

    private SettingsConfig(Context context, SettingsSource settingsSource) {
        this.context = context;
        this.settingsSource = settingsSource;
    }

    public Context getContext() {
        return context;
    }

    public SettingsSource getSettingsSource() {
        return settingsSource;
    }

    public static final class Builder {
        private Context context;
        private SettingsSource settingsSource;

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        /**
         * Sets the source that getSettingsSource of the built config returns.
         */
        public Builder setNetworkSettings(SettingsSource source) {
            this.settingsSource = source;
            return this;
        }

        /**
         * Any field never set on the Builder reaches the config as null.
         */
        public SettingsConfig build() {
            return new SettingsConfig(context, settingsSource);
        }
    }
}
