/*
 * Fetch outcome holding a success flag and the fetched snapshot as public fields.
 */
package com.tt.xs.miniapp.settings.source;

public final class SettingsResult {
    public boolean success;
    public SettingsSnapshot settings;
}
