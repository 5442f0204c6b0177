package com.bytedance.lighten.core;

/**
 * How an image is fitted into its view.
 */
public enum ScaleType {
    FIT_XY, FIT_START, FIT_CENTER, FIT_END, CENTER, CENTER_INSIDE, CENTER_CROP, FOCUS_CROP
}
