/*
 * Holds one HTTP response: the URL and connection given to it, and the status code read once when
 * it is built. Its methods answer download questions from that status and the response headers:
 * success, range support, chunked transfer, content and total length, validators and cache age.
 * Content length and total length are cached in fields only when positive, so zero or negative
 * results are worked out again on the next call.
 */
package com.ss.android.socialbase.downloader.model;

import android.text.TextUtils;

import com.ss.android.socialbase.downloader.network.HttpConnection;
import com.ss.android.socialbase.downloader.utils.DownloadFeatureFlags;
import com.ss.android.socialbase.downloader.utils.DownloadUtils;

import java.io.IOException;
import java.net.HttpURLConnection;

/**
 * 下载请求的http信息
 */
public final class HttpResponseInfo {
    /**
     * 请求url
     */
    public final String url;
    /**
     * 返回状态码
     */
    public final int responseCode;
    /**
     * http连接
     */
    public final HttpConnection connection;
    /**
     * 请求返回内容长度
     */
    private long contentLength;
    /**
     * 下载文件总长度
     */
    private long totalLength;

    /**
     * http返回信息
     *
     * @param url        请求url地址
     * @param connection http连接
     * @throws IOException 请求异常
     */
    public HttpResponseInfo(String url, HttpConnection connection) throws IOException {
        this.url = url;
        // The status is read once here, and an IOException from the connection escapes the
        // constructor.
        this.responseCode = connection.getResponseCode();
        this.connection = connection;
    }

    public boolean isSuccessful() {
        int responseCode = this.responseCode;
        // 200, 201 and 0 count as success; every other code, 206 included, does not.
        return responseCode == HttpURLConnection.HTTP_OK || responseCode == HttpURLConnection.HTTP_CREATED || responseCode == 0;
    }

    public boolean supportsRange() {
        int respCode = this.responseCode;
        final String acceptRanges = connection.getHeaderField("Accept-Ranges");
        boolean ranges;
        if (DownloadFeatureFlags.isEnabled(16777216)) {
            // With this flag set, only status 206 or 1 means ranges are supported, and
            // Accept-Ranges is ignored.
            ranges = (respCode == HttpURLConnection.HTTP_PARTIAL || respCode == 1);
        } else {
            // Otherwise any code below 400 qualifies when it is 206 or 1 or the server sends
            // "Accept-Ranges: bytes", e.g. 200 with "bytes" is true while 416 is always false.
            ranges = respCode < HttpURLConnection.HTTP_BAD_REQUEST
                    && (respCode == HttpURLConnection.HTTP_PARTIAL || respCode == 1
                    || "bytes".equals(acceptRanges));
        }
        return ranges;
    }

    public String getEtag() {
        return connection.getHeaderField("Etag");
    }

    public String getContentType() {
        return connection.getHeaderField("Content-Type");
    }

    public String getContentRange() {
        return connection.getHeaderField("Content-Range");
    }

    public String getLastModified() {
        String lastModified = DownloadUtils.getHeaderField(this.connection, "last-modified");
        // The capitalized header name is looked up only when the lowercase lookup gives nothing.
        if (TextUtils.isEmpty(lastModified)) {
            lastModified = DownloadUtils.getHeaderField(this.connection, "Last-Modified");
        }
        return lastModified;
    }

    public String getCacheControl() {
        return DownloadUtils.getHeaderField(connection, "Cache-Control");
    }

    public long getContentLength() {
        // A result of 0 or -1 is not kept, so the connection is asked again on each call.
        if (contentLength <= 0) {
            contentLength = DownloadUtils.getContentLength(connection);
        }
        return contentLength;
    }

    /**
     * 是否使用Chunked Transfer Encoding机制传输文件
     * <p>
     * 检查依据是Content-Length和Transfer-Encoding
     */
    public boolean isChunked() {
        boolean result = false;
        if (DownloadFeatureFlags.isEnabled(8)) {
            HttpConnection connection = this.connection;
            // A null connection leaves the result false.
            if (connection != null) {
                result = DownloadFeatureFlags.isEnabled(8)
                        ? ("chunked".equals(connection.getHeaderField("Transfer-Encoding"))
                        || DownloadUtils.getContentLength(connection) == -1) : DownloadUtils
                        .getContentLength(connection) == -1;
            }
            return result;
        }
        // Without flag 8, the answer comes from the cached content length instead of the
        // Transfer-Encoding header.
        return DownloadUtils.isChunked(this.getContentLength());
    }

    /**
     * 解析文件总长
     */
    public long getTotalLength() {
        if (totalLength <= 0) {
            // chunked 无法获取文件长度
            if (!isChunked()) {
                String contentRange = connection.getHeaderField("Content-Range");
                // With no Content-Range header, totalLength keeps its old value, 0 on first use.
                if (!TextUtils.isEmpty(contentRange)) {
                    totalLength = DownloadUtils.parseContentRangeTotalLength(contentRange);
                }
            } else {
                // -1 is still non-positive, so later calls check isChunked again rather than
                // reusing it.
                totalLength = -1;
            }
        }
        return totalLength;
    }

    public long getMaxAge() {
        final String cacheControl = getCacheControl();
        // The max-age value comes from the Cache-Control header, which may be absent.
        return DownloadUtils.parseMaxAge(cacheControl);
    }
}
