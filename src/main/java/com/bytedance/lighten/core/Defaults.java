package com.bytedance.lighten.core;

/**
 * Preset request kinds; a request's id tells which one it came from.
 */
public enum Defaults {
    DEFAULT(0);

    private final int id;

    Defaults(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
