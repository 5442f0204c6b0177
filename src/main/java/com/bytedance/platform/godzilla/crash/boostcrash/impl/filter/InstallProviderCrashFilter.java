/*
 * Treats a crash as matching when it is a ClassNotFoundException and the calling thread's current
 * stack has a frame whose method name contains installProvider; the target is ignored and the
 * filter is always enabled.
 */
package com.bytedance.platform.godzilla.crash.boostcrash.impl.filter;

import com.bytedance.platform.godzilla.crash.boostcrash.api.filter.CrashFilter;

/**
 * 安装provider  crash过滤器
 */
public final class InstallProviderCrashFilter implements CrashFilter {

  @Override
  public boolean match(Object target, Throwable e) {
    // This is the stack of whichever thread calls match, not the throwable's own trace, so the
    // result depends on the calling thread.
    StackTraceElement[] trace = Thread.currentThread().getStackTrace();
    if (e instanceof ClassNotFoundException) {
      for (StackTraceElement traceElement : trace) {
        if (traceElement.getMethodName().contains("installProvider")) {
          return true;
        }
      }
    }
    return false;
  }

  @Override
  public boolean isEnabled() {
    return true;
  }

}
