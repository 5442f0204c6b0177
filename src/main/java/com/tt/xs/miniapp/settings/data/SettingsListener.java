/*
 * SettingsManager calls this after each update attempt, on the updating thread.
 */
package com.tt.xs.miniapp.settings.data;

/**
 * 监听器
 */
public interface SettingsListener {
    void onSettingsChanged();
}
