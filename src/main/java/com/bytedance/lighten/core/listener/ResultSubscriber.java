package com.bytedance.lighten.core.listener;

/**
 * Interface for a subscriber of image results.
 */
public interface ResultSubscriber {
  /**
   * Called when image source is ready.
   */
  void onResult(Object bitmaps);

  /**
   * Called when image source loaded failed
   */
  void onFailure(Object error);
}
