package com.ss.android.socialbase.downloader.network;

import com.ss.android.socialbase.downloader.model.HttpHeader;

import java.io.IOException;
import java.util.List;

/** Opens a download's GET, whose body is read. */
public interface ConnectionFactory2 {
    DownloadHttpConnection getResponse(int downloadId, String url, List<HttpHeader> headers) throws IOException;
}
