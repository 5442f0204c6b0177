package com.bytedance.lighten.core.listener;

import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.view.View;

import com.bytedance.lighten.core.ImageInfo;

/**
 * Interface for image load display status.
 */
public interface ImageDisplayListener {
  /**
   * Called when image loading started
   */
  void onStart(Uri url, View view);

  /**
   * Called when set intermediate result of request's original config url source successfully.
   */
  void onIntermediateImageSet(Uri uri, ImageInfo imageInfo);

  /**
   * Called when set intermediate result of request's original config url source failed.
   */
  void onIntermediateImageFailed(Uri uri, Throwable throwable);

  /**
   * Called when set final result of request's original config url source successfully.
   */
  void onFinalImageSet(Uri url, View view, ImageInfo imageInfo, Animatable animatable);

  /**
   * Called when loading failed
   */
  void onFailure(Uri url, View view, Throwable e);

  /**
   * Called when source is released.
   */
  void onRelease(Uri url);


}
