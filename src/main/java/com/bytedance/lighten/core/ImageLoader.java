package com.bytedance.lighten.core;

import android.net.Uri;

import java.io.File;

/**
 * The engine behind Lighten: makes request builders and runs the requests they build.
 */
public interface ImageLoader {
    void init(InitConfig config);

    ImageRequestBuilder2 load(String url);

    ImageRequestBuilder2 load(int resId);

    ImageRequestBuilder2 load(File file);

    ImageRequestBuilder2 load(Uri uri);

    void display(ImageRequest request);

    void loadBitmap(ImageRequest request);

    void download(ImageRequest request);

    void trimMemory(int level);

    void trimDisk(int level);
}
