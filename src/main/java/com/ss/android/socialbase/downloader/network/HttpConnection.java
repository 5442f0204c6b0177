package com.ss.android.socialbase.downloader.network;

import java.io.IOException;

/**
 * HTTP connection abstraction for network layer.
 */
public interface HttpConnection {
    /**
     * Abstracts a single HTTP exchange: cancel it, read its status code, or read a response header
     * by name.
     */
    void cancel();

    int getResponseCode() throws IOException;

    String getHeaderField(String name);
}
