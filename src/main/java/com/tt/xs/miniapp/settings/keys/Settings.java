/*
 * Names the settings groups and their keys as enums whose toString returns the stored JSON name.
 * SettingsDAO calls toString on the group and key it is given, so Settings.MGL_FILE_SYSTEM_CONFIG
 * with MglFileSystemConfig.MAX_TRANSFER_RETRY_TIMES looks up "max_transfer_retry_times" inside
 * "mgl_file_system_config".
 */
package com.tt.xs.miniapp.settings.keys;

/**
 * The runtime's settings groups, each stored under its lower-case name, with their keys.
 */
public enum Settings {
    BDP_META_CONFIG("bdp_meta_config"),
    MGL_FILE_SYSTEM_CONFIG("mgl_file_system_config");

    private final String name;

    Settings(String name) {
        this.name = name;
    }

    /**
     * Returns the JSON name, not the constant's name; name() still gives the constant's name.
     */
    @Override
    public String toString() {
        return name;
    }

    /** Keys of bdp_meta_config. */
    public enum BdpMetaConfig {
        URLS("urls");

        private final String name;

        BdpMetaConfig(String name) {
            this.name = name;
        }

        @Override
        public String toString() {
            return name;
        }
    }

    /** Keys of mgl_file_system_config. */
    public enum MglFileSystemConfig {
        TRANSFER_USER_DIR_SWITCH("transfer_user_dir_switch"),
        MAX_TRANSFER_RETRY_TIMES("max_transfer_retry_times");

        private final String name;

        MglFileSystemConfig(String name) {
            this.name = name;
        }

        @Override
        public String toString() {
            return name;
        }
    }
}
