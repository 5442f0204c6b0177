/* Stand-in for the platform SDK's crash filter: which crashes it recognises (to swallow them), while it is on. */
package com.bytedance.platform.godzilla.crash.boostcrash.api.filter;

public interface CrashFilter {
    boolean match(Object target, Throwable throwable);

    boolean isEnabled();
}
