package com.tt.xs.option.interceptor;

import com.tt.xs.option.LazyValue;

// Has no delegate: every event is ignored, nothing is blocked and everything is allowed.
public final class InterceptorImpl extends LazyValue implements Interceptor2 {
    @Override
    public Object createValue() {
        return createInterceptor();
    }

    @Override
    public void dispatchEvent(String eventName, InterceptEvent interceptEvent) {
    }

    /**
     * The class is final, so this always yields null and createValue() has no delegate to build.
     */
    protected Interceptor2 createInterceptor() {
        return null;
    }

    @Override
    public boolean shouldBlock(String eventName) {
        return false;
    }

    @Override
    public boolean shouldAllow(String eventName) {
        return true;
    }
}
