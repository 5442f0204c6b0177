/*
 * Declares a single way to obtain an HttpConnection for a URL and a header list, which may fail
 * with IOException.
 */
package com.ss.android.socialbase.downloader.network;

import com.ss.android.socialbase.downloader.model.HttpHeader;

import java.io.IOException;
import java.util.List;

/**
 * Factory for opening HTTP connections.
 */
public interface ConnectionFactory {
    HttpConnection open(String url, List<HttpHeader> headers) throws IOException;
}
