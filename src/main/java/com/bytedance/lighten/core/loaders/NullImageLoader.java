/*
 * Implements ImageLoader as a no-op. Initialization, display, bitmap loading, download and both
 * trim calls do nothing, and every load overload returns null instead of a request builder.
 * Callers that chain on load(...) must therefore check for null.
 */
package com.bytedance.lighten.core.loaders;

import android.net.Uri;

import com.bytedance.lighten.core.ImageLoader;
import com.bytedance.lighten.core.ImageRequest;
import com.bytedance.lighten.core.ImageRequestBuilder2;
import com.bytedance.lighten.core.InitConfig;

import java.io.File;

public final class NullImageLoader implements ImageLoader {

    @Override
    public void init(InitConfig config) {

    }

    @Override
    public ImageRequestBuilder2 load(String url) {
        return null;
    }

    @Override
    public ImageRequestBuilder2 load(int resId) {
        return null;
    }

    @Override
    public ImageRequestBuilder2 load(File file) {
        return null;
    }

    @Override
    public ImageRequestBuilder2 load(Uri uri) {
        return null;
    }

    /**
     * The request is ignored, so no listener it carries is ever called.
     */
    @Override
    public void display(ImageRequest request) {

    }

    @Override
    public void loadBitmap(ImageRequest request) {

    }

    @Override
    public void download(ImageRequest request) {

    }

    @Override
    public void trimMemory(int level) {

    }

    @Override
    public void trimDisk(int level) {

    }
}
