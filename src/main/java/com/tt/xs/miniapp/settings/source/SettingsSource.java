/*
 * Source of settings. SettingsManager.updateSettings calls fetchSettings on a background pool.
 */
package com.tt.xs.miniapp.settings.source;

public interface SettingsSource {
    SettingsResult fetchSettings();
}
