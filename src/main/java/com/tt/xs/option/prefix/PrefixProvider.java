/*
 * Supplies the prefix and suffix strings for an app.
 */
package com.tt.xs.option.prefix;

public interface PrefixProvider {

    String getAppPrefix();

    String getAppSuffix();

}
