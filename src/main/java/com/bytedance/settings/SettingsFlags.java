/*
 * Package-wide enabled flag, false until SettingsManager2.setEnabled writes it.
 */
package com.bytedance.settings;

final class SettingsFlags {
    static boolean enabled = false;
}
