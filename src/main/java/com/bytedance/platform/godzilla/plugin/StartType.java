package com.bytedance.platform.godzilla.plugin;

/** When a platform plugin starts. */
public enum StartType {
    IMMEDIATE
}
