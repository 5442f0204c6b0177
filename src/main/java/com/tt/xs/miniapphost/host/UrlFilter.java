/*
 * Host hook deciding whether a given URL string is allowed.
 */
package com.tt.xs.miniapphost.host;

public interface UrlFilter {
    boolean isAllowed(String url);
}
