package com.tt.xs.option.interceptor;

/**
 * Event hook plus per-string block and allow checks. InterceptorImpl answers these without a
 * delegate.
 */
public interface Interceptor2 {
    void dispatchEvent(String str, InterceptEvent interceptEvent);

    boolean shouldAllow(String str);

    boolean shouldBlock(String str);
}
