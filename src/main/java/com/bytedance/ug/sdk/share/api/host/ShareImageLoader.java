package com.bytedance.ug.sdk.share.api.host;

import android.graphics.Bitmap;

/**
 * Loads a share image for the SDK through the host's image pipeline.
 */
public interface ShareImageLoader {
    void loadImage(String url, Callback callback);

    interface Callback {
        void onSuccess(Bitmap bitmap);

        void onFailed();
    }
}
