package com.bytedance.lighten.core.listener;

import android.graphics.Bitmap;

/**
 * Interface for image download progress listener.
 */
public interface ImageProgressListener {

  /**
   * Called when progress of request's original config url source changes.
   */
  void onProgress(float progress);

  /**
   * Called when set image of request's original config url source succeed.
   */
  void onBitmapSet(Bitmap bitmap);

  /**
   * Called when load of request's original config url source failed.
   */
  void onFailure(Throwable throwable);

  /**
   * Called when load of request's original config url source is cancelled.
   */
  void onCanceled();
}
