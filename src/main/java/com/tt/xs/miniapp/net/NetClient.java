package com.tt.xs.miniapp.net;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

/**
 * The runtime's shared HTTP client; the host may replace it with its own (sharing the dispatcher).
 */
public final class NetClient {
    public static volatile OkHttpClient client = new OkHttpClient();

    private NetClient() {
    }

    public static Dispatcher getDispatcher() {
        return client.dispatcher();
    }
}
