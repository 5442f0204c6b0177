/*
 * Supplies log-only defaults for onCanceled and onProgress; subclasses must still implement
 * onBitmapSet and onFailure.
 */
package com.bytedance.lighten.core.listener;

import android.util.Log;

/**
 * The implementation for ImageProgressListener.
 */
public abstract class ProgressListenerAdapter implements ImageProgressListener {

    @Override
    public void onCanceled() {
        Log.d("Lighten:", "onCanceled: ");
    }

    @Override
    public void onProgress(float progress) {
        Log.d("Lighten:", "onProgress: progress=" + progress);
    }
}
