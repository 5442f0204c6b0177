/*
 * Callback for throwables that escape a task, with three ready-made policies: ignore it, log it at
 * error level under the PlatformExecutor tag, or rethrow it wrapped in a RuntimeException; the
 * default is logging.
 */
package com.bytedance.platform.godzilla.thread;

import android.util.Log;

public interface ExceptionHandler {

  ExceptionHandler ignoring = new ExceptionHandler() {
    @Override
    public void handleException(Throwable throwable) {

    }
  };

  ExceptionHandler logging = new ExceptionHandler() {
    @Override
    public void handleException(Throwable throwable) {
      // A null throwable is skipped, and nothing is written unless the tag is loggable at ERROR.
      if (throwable != null && Log.isLoggable("PlatformExecutor", Log.ERROR)) {
        Log.e("PlatformExecutor", "Request threw uncaught throwable", throwable);
      }
    }
  };

  ExceptionHandler throwing = new ExceptionHandler() {
    @Override
    public void handleException(Throwable throwable) {
      if (throwable != null) {
        // The original throwable stays as the cause, and the new exception propagates out of
        // whoever called handleException.
        throw new RuntimeException("Request threw uncaught throwable", throwable);
      }
    }
  };

  ExceptionHandler defaultHandler = ExceptionHandler.logging;

  void handleException(Throwable throwable);
}
