/*
 * Holds one OkHttpClient built with default settings and shared through a static field.
 */
package com.tt.xs.miniapp.ttapkgdecoder;

import okhttp3.OkHttpClient;

public final class HttpClients {
    public static final OkHttpClient httpClient = new OkHttpClient.Builder()
            .build();
}
