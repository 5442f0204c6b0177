package com.bytedance.lighten.core;

/**
 * How an image is decoded: whether animated images play on their own.
 */
public final class DecodeOptions {
    private final boolean autoPlayAnimations;

    public DecodeOptions(boolean autoPlayAnimations) {
        this.autoPlayAnimations = autoPlayAnimations;
    }

    public boolean isAutoPlayAnimations() {
        return autoPlayAnimations;
    }
}
