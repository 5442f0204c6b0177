/*
 * Immutable setup for Lighten, made only through newBuilder(context) and Builder.build, which
 * copies each builder field into the final fields the getters return. Builder values left unset
 * keep their defaults: ARGB_8888 bitmaps, cache strategy 0, no disk cache directory, a fixed disk
 * cache limit, the old display mode and no URL model config.
 */
package com.bytedance.lighten.core;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;

/**
 * How Lighten is set up: the application, the bitmap format and cache strategy requests default
 * to, the disk cache, the display mode and how model objects become URLs.
 */
public final class InitConfig {
    private final Context context;
    private final Bitmap.Config bitmapConfig;
    private final int cacheStrategy;
    private final File diskCacheDir;
    private final long maxDiskCacheSize;
    private final boolean newDisplayMode;
    private final UrlModelConfig urlModelConfig;

    /**
     * Every value is taken from the builder at build time, so later builder calls don't change
     * this config.
     */
    private InitConfig(Builder builder) {
        context = builder.context;
        bitmapConfig = builder.bitmapConfig;
        cacheStrategy = builder.cacheStrategy;
        diskCacheDir = builder.diskCacheDir;
        maxDiskCacheSize = builder.maxDiskCacheSize;
        newDisplayMode = builder.newDisplayMode;
        urlModelConfig = builder.urlModelConfig;
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public Context getContext() {
        return context;
    }

    public Bitmap.Config getBitmapConfig() {
        return bitmapConfig;
    }

    public int getCacheStrategy() {
        return cacheStrategy;
    }

    public File getDiskCacheDir() {
        return diskCacheDir;
    }

    public long getMaxDiskCacheSize() {
        return maxDiskCacheSize;
    }

    public boolean isNewDisplayMode() {
        return newDisplayMode;
    }

    public UrlModelConfig getUrlModelConfig() {
        return urlModelConfig;
    }

    /** Turns a model object a request is made of into a UrlModel. */
    public interface UrlModelConverter {
        /**
         * Gets the model and the builder making the request; the result is typed only as Object.
         */
        Object convert(Object model, ImageRequestBuilder2 builder);
    }

    public static final class UrlModelConfig {
        private final UrlModelConverter converter;

        /**
         * The converter is kept as given, null included.
         */
        public UrlModelConfig(UrlModelConverter converter) {
            this.converter = converter;
        }

        public UrlModelConverter getUrlModelConverter() {
            return converter;
        }
    }

    public static final class Builder {
        private final Context context;
        private Bitmap.Config bitmapConfig = Bitmap.Config.ARGB_8888;
        private int cacheStrategy;
        private File diskCacheDir;
        /**
         * 40L * 1024 * 1024 = 41,943,040 bytes; the L keeps the product in long arithmetic.
         */
        private long maxDiskCacheSize = 40L * 1024 * 1024;
        private boolean newDisplayMode;
        private UrlModelConfig urlModelConfig;

        Builder(Context context) {
            // Stores the application context when there is one, which outlives any activity passed
            // in; if getApplicationContext returns null, the given context is used.
            this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }

        public Builder setBitmapConfig(Bitmap.Config bitmapConfig) {
            this.bitmapConfig = bitmapConfig;
            return this;
        }

        public Builder setCacheStrategy(int cacheStrategy) {
            this.cacheStrategy = cacheStrategy;
            return this;
        }

        /**
         * The directory and its size limit are set together, so one call replaces both.
         */
        public Builder setDiskCache(File dir, long maxSize) {
            diskCacheDir = dir;
            maxDiskCacheSize = maxSize;
            return this;
        }

        public Builder setNewDisplayMode(boolean newDisplayMode) {
            this.newDisplayMode = newDisplayMode;
            return this;
        }

        public Builder setUrlModelConfig(UrlModelConfig urlModelConfig) {
            this.urlModelConfig = urlModelConfig;
            return this;
        }

        /**
         * Each call makes a new InitConfig from the builder's current values.
         */
        public InitConfig build() {
            return new InitConfig(this);
        }
    }
}
