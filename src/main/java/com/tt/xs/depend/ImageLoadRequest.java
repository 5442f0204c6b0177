package com.tt.xs.depend;

import android.net.Uri;
import android.widget.ImageView;

/**
 * An image the runtime asks the host to load, and the view it goes into.
 */
public final class ImageLoadRequest {
    public final Uri uri;
    public ImageView target;

    public ImageLoadRequest(Uri uri) {
        this.uri = uri;
    }

    public ImageLoadRequest into(ImageView target) {
        this.target = target;
        return this;
    }
}
