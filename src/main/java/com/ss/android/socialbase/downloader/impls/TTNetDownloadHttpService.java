/*
 * Opens HTTP connections for the downloader through a Retrofit-style network stack, serving full
 * GET downloads through getResponse and header-only HEAD requests through open, both via one
 * shared routine. Each request takes a sequential id from a shared counter, and that id tags every
 * log line. The routine builds the call, runs it, checks the response and body, then returns a
 * connection object whose stream wrapper and cancel and end methods all act on that same call. A
 * per-request holder keeps the call, the response and the request log, so afterDownload can gather
 * the log either when the stream is closed or when the request fails.
 */
package com.ss.android.socialbase.downloader.impls;

import android.text.TextUtils;

import com.bytedance.common.utility.reflect.Reflect;
import com.bytedance.frameworks.baselib.network.http.BaseHttpRequestInfo;
import com.bytedance.frameworks.baselib.network.http.cronet.impl.CronetIOException;
import com.bytedance.retrofit2.SsResponse;
import com.bytedance.retrofit2.b.b;
import com.bytedance.retrofit2.b_2;
import com.bytedance.retrofit2.l;
import com.bytedance.retrofit2.mime.TypedInput;
import com.bytedance.ttnet.d.e;
import com.bytedance.ttnet.utils.RetrofitUtils;
import com.ss.android.socialbase.downloader.exception.DownloadTTNetException;
import com.ss.android.socialbase.downloader.logger.Logger;
import com.ss.android.socialbase.downloader.model.HttpHeader;
import com.ss.android.socialbase.downloader.network.BaseDownloadRequest;
import com.ss.android.socialbase.downloader.network.ConnectionFactory;
import com.ss.android.socialbase.downloader.network.ConnectionFactory2;
import com.ss.android.socialbase.downloader.network.DownloadHttpConnection;
import com.ss.android.socialbase.downloader.network.HttpConnection;
import com.ss.android.socialbase.downloader.network.IDownloadApi;
import com.ss.android.socialbase.downloader.utils.DownloadUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicLong;

/**
 * The only field is the id counter; all per-request data lives in a RequestHolder made inside
 * doRequest.
 */
public final class TTNetDownloadHttpService implements ConnectionFactory, ConnectionFactory2 {

    /**
     * Starts at 1, and getAndIncrement returns the old value, so the first request is logged as id
     * 1 and the next as id 2.
     */
    private AtomicLong requestIdCounter = new AtomicLong(1);

    @Override
    public DownloadHttpConnection getResponse(int downloadId, String url, List<HttpHeader> headers) throws IOException {
        // Uses the GET path, so the returned connection carries a body stream; downloadId is not
        // used here.
        return doRequest(url, headers, true);
    }

    @Override
    public HttpConnection open(String url, List<HttpHeader> headers) throws IOException {
        // Uses the HEAD path, where no body is read, so the stream wrapper of the result has a
        // null target and only the code and headers are meant to be used.
        return doRequest(url, headers, false);
    }

    /**
     * Any exception raised while building or running the call is caught at the end and passed
     * through afterDownload. It is then rethrown as an IOException wrapping a
     * DownloadTTNetException, so callers see only IOException.
     */
    private DownloadHttpConnection doRequest(final String url, List<HttpHeader> headers, final boolean get) throws IOException {
        // Created before the try so that both the catch block and the stream's close can reach the
        // call and response stored into it later.
        final RequestHolder requestHolder = new RequestHolder();
        long requestId = 0;
        try {
            requestId = requestIdCounter.getAndIncrement();
            logInfo(requestId, "beforeDownload url: " + url);
            e ttNetParams = null;
            // If no API instance comes back, this throws with code 1075, which the catch below
            // wraps like any other failure.
            IDownloadApi downloadApi = RetrofitUtils.d(url, IDownloadApi.class);
            if (downloadApi == null) {
                logError(requestId, "downloadApi is null");
                throw new DownloadTTNetException(1075, "downloadApi is null");
            }
            // The params object goes into the call and is read back after it runs: convertHeaders
            // writes the throttle and timeout values into it, and remoteIp is read from it below.
            ttNetParams = new e();
            List<b> tmpHeaders = null;
            if (headers != null) {
                // When the caller gives no header list, null rather than an empty list is passed
                // on to the call.
                tmpHeaders = convertHeaders(ttNetParams, headers);
            }
            b_2 downloadCall;
            if (get) {
                downloadCall = downloadApi.get(false, url, tmpHeaders, ttNetParams);
            } else {
                downloadCall = downloadApi.head(false, url, tmpHeaders, ttNetParams);
            }
            // Stored before the call runs, so if running it throws, afterDownload still sees the
            // call; the response then stays null and afterDownload stops at its response check.
            requestHolder.downloadCall = downloadCall;
            final SsResponse response = downloadCall.FT();
            if (response == null) {
                logError(requestId, "ssResponse is null");
                throw new DownloadTTNetException(1076, "ssResponse is null");
            }
            requestHolder.ssResponse = response;
            final InputStream stream;
            if (get) {
                // Only GET reads a body; a missing body raises code 1077.
                TypedInput body = (TypedInput) response.body();
                if (body == null) {
                    logError(requestId, "body is null");
                    throw new DownloadTTNetException(1077, "body is null");
                }
                stream = body.in();
            } else {
                stream = null;
            }
            // Falls back to an empty string so getSummary never returns null.
            final String remoteIp = ttNetParams.remoteIp == null ? "" : ttNetParams.remoteIp;
            final long currentId = requestId;
            // Forwards every method to the underlying stream; the only added behavior is in close.
            final InputStream wrappedStream = new InputStream() {
                private boolean closeNotified;

                @Override
                public int read() throws IOException {
                    return stream.read();
                }

                @Override
                public int read(byte[] buffer) throws IOException {
                    return stream.read(buffer);
                }

                @Override
                public int read(byte[] buffer, int offset, int byteCount) throws IOException {
                    return stream.read(buffer, offset, byteCount);
                }

                @Override
                public long skip(long byteCount) throws IOException {
                    return stream.skip(byteCount);
                }

                @Override
                public int available() throws IOException {
                    return stream.available();
                }

                @Override
                public void close() throws IOException {
                    try {
                        stream.close();
                    } finally {
                        // Because this sits in finally, afterDownload runs even when the inner
                        // close throws, and the flag keeps it to one run if close is called again.
                        if (!closeNotified) {
                            closeNotified = true;
                            afterDownload(currentId, requestHolder, null);
                        }
                    }
                }

                @Override
                public synchronized void mark(int readlimit) {
                    stream.mark(readlimit);
                }

                @Override
                public synchronized void reset() throws IOException {
                    stream.reset();
                }

                @Override
                public boolean markSupported() {
                    return stream.markSupported();
                }
            };

            return new BaseDownloadRequest() {
                @Override
                public void setProgress(long progress) {
                    try {
                        logInfo(currentId, "setThrottleNetSpeed: " + progress);
                        // Called by reflection, so if the call has no matching
                        // setThrottleNetSpeed(long), the error is logged and swallowed and the
                        // download carries on unthrottled. The progress argument is passed on as
                        // the speed value.
                        Reflect.on(downloadCall).call("setThrottleNetSpeed", new Class[]{long.class}, progress);
                    } catch (Throwable t) {
                        logError(currentId, "setThrottleNetSpeed error: " + t.toString());
                        t.printStackTrace();
                    }
                }

                @Override
                public InputStream getInputStream() throws IOException {
                    return wrappedStream;
                }

                @Override
                public String getHeaderField(String key) {
                    // Looks the key up in the response headers; an absent header yields null.
                    b header = RetrofitUtils.g(response.headers(), key);
                    return header == null ? null : header.getValue();
                }

                @Override
                public int getResponseCode() throws IOException {
                    return response.code();
                }

                @Override
                public void cancel() {
                    try {
                        logInfo(currentId, "cancel");
                        // Skips a call that is already cancelled, and any Throwable is logged and
                        // swallowed, so cancel never throws.
                        if (downloadCall != null && !downloadCall.isCanceled()) {
                            downloadCall.cancel();
                        }
                    } catch (Throwable t) {
                        t.printStackTrace();
                        logError(currentId, "cancel:" + t.toString());
                    }
                }

                @Override
                public void end() {
                    // Releases the call the same way as cancel does. Closing the stream is
                    // separate, and only close triggers afterDownload.
                    logInfo(currentId, "end");
                    try {
                        if (downloadCall != null && !downloadCall.isCanceled()) {
                            downloadCall.cancel();
                        }
                    } catch (Throwable t) {
                        t.printStackTrace();
                        logError(currentId, "end:" + t.toString());
                    }
                }

                @Override
                public String getSummary() {
                    return remoteIp;
                }

                @Override
                public String getRequestLog() {
                    // Stays null until afterDownload has found a log, which on the success path
                    // happens only once the stream is closed.
                    return requestHolder.requestLog;
                }
            };
        } catch (Exception e) {
            e.printStackTrace();
            // Runs first so that the holder's requestLog is filled before it is attached to the
            // exception below.
            afterDownload(requestId, requestHolder, e);
            DownloadTTNetException exception = DownloadUtils.toTTNetException(e, requestHolder.requestLog);
            if (exception == null) {
                // Used when the helper returns null: code 1079 wraps the original exception and
                // carries the same request log.
                exception = new DownloadTTNetException(1079, e).setRequestLog(requestHolder.requestLog);
            }
            throw new IOException(exception);
        }
    }

    /**
     * Sorts the caller's headers into two control entries, which set fields on the params, and
     * real headers, which are forwarded. For example, extra_throttle_net_speed with "512000" sets
     * throttle_net_speed to 512000 and is not sent; with "abc" the parse fails, is logged, and the
     * entry is still dropped.
     */
    private List<b> convertHeaders(e ttNetParams, List<HttpHeader> headers) {
        List<b> list = new ArrayList<>();
        for (HttpHeader header : headers) {
            if ("extra_throttle_net_speed".equalsIgnoreCase(header.getName())) {
                try {
                    ttNetParams.throttle_net_speed = Long.parseLong(header.getValue());
                } catch (Throwable t) {
                    t.printStackTrace();
                }
                continue;
            } else if ("extra_ttnet_protect_timeout".equalsIgnoreCase(header.getName())) {
                try {
                    ttNetParams.protect_timeout = Long.parseLong(header.getValue());
                } catch (Throwable t) {
                    t.printStackTrace();
                }
                continue;
            }
            // This name match is case-sensitive, unlike the control names above, so "user-agent"
            // falls through to the generic branch and is sent unencoded. A User-Agent with an
            // empty value is dropped.
            if (TextUtils.equals(header.getName(), "User-Agent")) {
                // 对User-Agent转码
                if (!TextUtils.isEmpty(header.getValue())) {
                    list.add(new b(header.getName(), DownloadUtils.encodeUserAgent(header.getValue())));
                }
                continue;
            }
            // Headers with an empty name or value are dropped.
            if (!TextUtils.isEmpty(header.getName()) && !TextUtils.isEmpty(header.getValue())) {
                list.add(new b(header.getName(), header.getValue()));
            }
        }
        return list;
    }

    /**
     * Fills holder.requestLog. If the exception itself carries a non-empty request log, that log
     * is used and collection is skipped. Otherwise it collects from the call and reads the log
     * from the raw response's extra info.
     */
    private void afterDownload(long currentId, RequestHolder holder, Exception e) {
        if (e != null) {
            logError(currentId, "afterDownloadWithException :" + e.toString());
            if (e instanceof CronetIOException) {
                String requestLog = ((CronetIOException) e).getRequestLog();
                if (!TextUtils.isEmpty(requestLog)) {
                    logError(currentId, "afterDownloadWithException requestLog:" + requestLog);
                    holder.requestLog = requestLog;
                    return;
                }
            }
        }

        // Hit when the failure came before the call existed, such as code 1075, so there is
        // nothing to collect.
        if (holder.downloadCall == null) {
            logError(currentId, "afterDownload downloadCall is null");
            return;
        }
        if (holder.ssResponse == null || holder.ssResponse.raw() == null) {
            logError(currentId, "afterDownload response or raw response is null");
            return;
        }
        try {
            // doCollect is called before the extra info is read; calls of any other type are only
            // logged.
            if (holder.downloadCall instanceof l) {
                ((l) holder.downloadCall).doCollect();
                Object extraInfo = holder.ssResponse.raw().getExtraInfo();
                if (extraInfo instanceof BaseHttpRequestInfo) {
                    String requestLog = ((BaseHttpRequestInfo) extraInfo).requestLog;
                    if (!TextUtils.isEmpty(requestLog)) {
                        logInfo(currentId, "afterDownload: " + requestLog);
                        holder.requestLog = requestLog;
                    }
                } else {
                    logError(currentId, "afterDownload request log is null");
                }
            } else {
                logError(currentId, "afterDownload downloadCall isn't instanceof IMetricsCollect");
            }
        } catch (Throwable t) {
            t.printStackTrace();
            logError(currentId, "afterDownload error: " + t.toString());
        }
    }

    void logInfo(long id, String msg) {
        // Prefixes the request id; for example, id 7 with "end" logs "7 | end".
        Logger.i("TTNetDownloadHttpService", String.format(Locale.getDefault(), "%d | %s", id, msg));
    }

    void logError(long id, String msg) {
        Logger.e("TTNetDownloadHttpService", String.format(Locale.getDefault(), "%d | %s", id, msg));
    }

    /**
     * A non-static inner class with plain fields. doRequest writes them before the connection is
     * returned, and close, afterDownload and getRequestLog read them later.
     */
    final class RequestHolder {
        SsResponse ssResponse;
        b_2 downloadCall;
        String requestLog;
    }
}
