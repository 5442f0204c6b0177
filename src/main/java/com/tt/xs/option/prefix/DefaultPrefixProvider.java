/*
 * Default PrefixProvider that returns the fixed string "xs" as both the prefix and the suffix.
 */
package com.tt.xs.option.prefix;

public final class DefaultPrefixProvider implements PrefixProvider {
    @Override
    public String getAppPrefix() {
        return "xs";
    }

    @Override
    public String getAppSuffix() {
        return "xs";
    }

}
