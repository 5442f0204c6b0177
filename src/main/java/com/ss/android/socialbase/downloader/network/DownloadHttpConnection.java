package com.ss.android.socialbase.downloader.network;

import java.io.IOException;
import java.io.InputStream;

/** A connection with a body to read; end() lets it go once the body is read. */
public interface DownloadHttpConnection extends HttpConnection {
    InputStream getInputStream() throws IOException;

    void end();
}
