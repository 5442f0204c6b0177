package com.tt.xs.miniapp.ttapkgdecoder.a;

import java.io.IOException;

import okio.Source;

/**
 * 建立读取的输入流
 */
public interface StreamFetcher {

    /**
     * Opens a source for reading the given url.
     *
     * @return A Source containing the data from this resource.
     * @throws IOException Throws an exception when the source cannot be opened.
     */
    Source open(String url) throws IOException;

    /**
     * Resets the fetcher.
     */
    void reset();

    /**
     * Returns the reported content length.
     */
    long contentLength();

    /**
     * 关闭链接/断开流
     */
    void close();

    /**
     * Tells whether the opened resource can still be read; NetworkDataSource checks it before
     * using contentLength.
     */
    boolean isAlive();

}
