/*
 * Marker interface with no methods; SettingsRequest stores one as its listener.
 */
package com.bytedance.settings;

interface SettingsCallback {
}
