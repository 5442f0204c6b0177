/*
 * Lazy wrapper for RequestOption whose createDelegate returns null. getFactory forwards to
 * cachedValue only when ensureValue() returns true and otherwise yields null, so callers must
 * check for a null factory.
 */
package com.tt.xs.option.api;

import com.tt.xs.option.LazyValue;

public final class RequestOptionDelegate extends LazyValue implements RequestOption {
    @Override
    public Object createValue() {
        return createDelegate();
    }

    protected RequestOption createDelegate() {
        return null;
    }

    @Override
    public RequestFactory getFactory() {
        if (ensureValue()) {
            return ((RequestOption) cachedValue).getFactory();
        }

        return null;
    }
}
