package com.bytedance.lighten.core.listener;

import java.io.File;

/**
 * Callback for a request to load source file.
 */
public interface FileCallback {
  /**
   * Called when source file is ready.
   */
  void onFileReady(File file);

  /**
   * Called when download failed
   */
  void onFailure(Throwable throwable);
}
