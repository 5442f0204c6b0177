package com.bytedance.lighten.core;

/**
 * A view that displays image requests itself.
 */
public interface ImageTarget {
    void display(ImageRequest request);
}
