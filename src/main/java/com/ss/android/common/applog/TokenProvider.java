/*
 * Single-method callback that supplies a token string when asked.
 */
package com.ss.android.common.applog;

public interface TokenProvider {
    String getToken();
}
