package com.bytedance.lighten.core.listener;

import android.graphics.Bitmap;

/**
 * Changes a decoded bitmap in place before it is shown.
 */
public interface PostProcessor {
    void process(Bitmap bitmap);
}
