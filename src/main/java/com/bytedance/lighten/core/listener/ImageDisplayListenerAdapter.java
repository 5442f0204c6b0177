/*
 * Gives ImageDisplayListener implementations default onStart, intermediate-image and onRelease
 * callbacks that only write a debug log line tagged "Lighten:". The class is abstract and leaves
 * onFinalImageSet and onFailure unimplemented, so every subclass must supply those two.
 */
package com.bytedance.lighten.core.listener;

import android.net.Uri;
import android.util.Log;
import android.view.View;

import com.bytedance.lighten.core.ImageInfo;

/**
 * The implementation for ImageDisplayListener.
 */
public abstract class ImageDisplayListenerAdapter implements ImageDisplayListener {

    @Override
    public void onStart(Uri url, View view) {
        Log.d("Lighten:", "onStart: uri=" + url);
    }

    @Override
    public void onIntermediateImageSet(Uri uri, ImageInfo imageInfo) {
        Log.d("Lighten:", "onIntermediateImageSet: uri=" + uri
                + ", imageInfo=" + imageInfo);
    }

    @Override
    public void onIntermediateImageFailed(Uri uri, Throwable throwable) {
        Log.d("Lighten:", "onIntermediateImageFailed: uri=" + uri
                + ", throwable=" + throwable);
    }

    @Override
    public void onRelease(Uri url) {
        Log.d("Lighten:", "onRelease: uri=" + url);
    }
}
