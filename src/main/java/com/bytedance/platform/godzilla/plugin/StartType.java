package com.bytedance.platform.godzilla.plugin;

/** When a platform plugin starts: at once, or once the app registers its exception handlers. */
public enum StartType {
    IMMEDIATE,
    REGISTER_EXCEPTION
}
