package com.bytedance.lighten.core.listener;

import com.bytedance.lighten.core.ImageRequest;

/**
 * Told when a request is sent to the loader and when it ends.
 */
public interface RequestListener {
    void onRequestStart(ImageRequest request);

    void onRequestEnd(ImageRequest request, boolean success);
}
