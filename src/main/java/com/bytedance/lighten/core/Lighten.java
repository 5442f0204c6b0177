/*
 * Static front door to the image engine: until init succeeds, sImageLoader is a NullImageLoader
 * and display only logs. init asks FrescoLoaderFactory for a loader, initializes it with the
 * config, then publishes it. load only wraps its source in a new ImageRequestBuilder2.
 */
package com.bytedance.lighten.core;

import android.net.Uri;
import android.util.Log;

import com.bytedance.lighten.core.loaders.FrescoLoaderFactory;
import com.bytedance.lighten.core.loaders.NullImageLoader;

import java.io.File;

/**
 * The entry point: init sets up the image engine (Fresco), load makes a request builder, and
 * display / loadBitmap / download run requests on it.
 */
public final class Lighten {
    private static final Lighten INSTANCE = new Lighten();
    public static volatile boolean sInitialized;
    public static volatile ImageLoader sImageLoader = new NullImageLoader();
    private static volatile InitConfig sConfig;

    private Lighten() {
    }

    public static Lighten getInstance() {
        return INSTANCE;
    }

    /**
     * Synchronized so two callers can't both create a loader; after a success later calls return
     * at once and ignore their config, while a failed call leaves sInitialized false so init can
     * run again.
     */
    public static synchronized void init(InitConfig config) {
        if (sInitialized) {
            return;
        }
        ImageLoader loader = FrescoLoaderFactory.create();
        if (loader == null) {
            Log.e("Lighten:", "no image loader to init");
            return;
        }
        // sInitialized is written last, so a thread that reads it as true also sees sConfig and
        // sImageLoader set.
        sConfig = config;
        loader.init(config);
        sImageLoader = loader;
        sInitialized = true;
    }

    public static InitConfig getConfig() {
        if (sConfig == null) {
            throw new IllegalStateException("Lighten:call Lighten.init first");
        }
        return sConfig;
    }

    public boolean isNewDisplayMode() {
        return sConfig != null && sConfig.isNewDisplayMode();
    }

    public static ImageRequestBuilder2 load(String url) {
        return new ImageRequestBuilder2(url);
    }

    public static ImageRequestBuilder2 load(int resId) {
        return new ImageRequestBuilder2(Uri.parse("res:///" + resId));
    }

    public static ImageRequestBuilder2 load(File file) {
        return new ImageRequestBuilder2(Uri.fromFile(file));
    }

    public static ImageRequestBuilder2 load(Uri uri) {
        return new ImageRequestBuilder2(uri);
    }

    public static void display(ImageRequest request) {
        if (!sInitialized) {
            Log.e("Lighten:", "display, lighten is not initialized, call Lighten.init");
        } else if (request != null) {
            sImageLoader.display(request);
        }
    }

    public static void trimMemory(int level) {
        // Before init this goes to the NullImageLoader.
        sImageLoader.trimMemory(level);
    }
}
