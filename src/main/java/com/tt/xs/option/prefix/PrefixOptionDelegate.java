/*
 * Lazy wrapper for PrefixProvider whose default delegate is DefaultPrefixProvider; both getters
 * forward to cachedValue when ensureValue() returns true.
 */
package com.tt.xs.option.prefix;

import com.tt.xs.option.LazyValue;

public final class PrefixOptionDelegate extends LazyValue implements PrefixProvider {

    @Override
    public Object createValue() {
        return createDelegate();
    }

    protected PrefixProvider createDelegate() {
        return new DefaultPrefixProvider();
    }

    @Override
    public String getAppPrefix() {
        if (ensureValue()) {
            return ((PrefixProvider) cachedValue).getAppPrefix();
        }

        // The two fallbacks differ: the prefix falls back to null, while the suffix falls back to
        // an empty string.
        return null;
    }

    @Override
    public String getAppSuffix() {
        if (ensureValue()) {
            return ((PrefixProvider) cachedValue).getAppSuffix();
        }

        return "";
    }

}
