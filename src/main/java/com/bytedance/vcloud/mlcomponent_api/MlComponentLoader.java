/*
 * Loads the mlcomponent native library under a class-wide lock; after a success, later calls
 * return at once.
 */
package com.bytedance.vcloud.mlcomponent_api;

public final class MlComponentLoader {

  public static volatile String exception = "";
  public static volatile boolean isLibraryLoaded = false;

  public synchronized static void loadLibrary() {
    try {

      if (isLibraryLoaded) {
        return;
      }

      SoLoadHelper.loadLibrary("mlcomponent");

      isLibraryLoaded = true;
    } catch (Throwable throwable) {
      // A failure leaves the flag false, so the next call retries; only its text is kept.
      exception = throwable.toString();
    }
  }
}
