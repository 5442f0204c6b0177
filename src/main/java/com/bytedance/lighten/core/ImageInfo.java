/*
 * Immutable pair of a decoded image's width and height, set once in the constructor and read
 * through getters.
 */
package com.bytedance.lighten.core;

/**
 * The size of a decoded image.
 */
public final class ImageInfo {
    private final int width;
    private final int height;

    public ImageInfo(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
