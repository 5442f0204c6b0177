package com.bytedance.lighten.core;

/**
 * Which disk cache an image goes to: the main one or the one for small images.
 */
public enum CacheChoice {
    DEFAULT, SMALL
}
