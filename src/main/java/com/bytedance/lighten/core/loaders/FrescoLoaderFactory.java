/*
 * Creates the Fresco-backed ImageLoader by reflection on its class name, so this class needs no
 * compile-time link to it.
 */
package com.bytedance.lighten.core.loaders;

import com.bytedance.lighten.core.ImageLoader;

/**
 * Create Fresco loader
 */
public final class FrescoLoaderFactory {
    public static ImageLoader create() {
        try {
            Class<?> imageLoader = Class.forName("com.bytedance.lighten.loader.FrescoImageLoaderDelegate");
            return imageLoader.asSubclass(ImageLoader.class).getConstructor().newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached when the class is absent, is no ImageLoader or lacks a public no-argument
        // constructor; callers get null.
        return null;
    }
}
