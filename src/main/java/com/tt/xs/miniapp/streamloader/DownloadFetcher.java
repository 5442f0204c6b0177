/*
 * Opens an HTTP download through the shared NetClient and returns the response body as an okio
 * Source. When a positive offset is given, the download resumes from that byte. open must run
 * first, because contentLength, isAlive and close all read the response and body that it stores.
 * If the call fails or has no body, open throws a DecodeException that carries the HTTP status
 * code.
 */
package com.tt.xs.miniapp.streamloader;

import com.tt.xs.miniapp.AppbrandRequestHelper;
import com.tt.xs.miniapp.MiniAppContext;
import com.tt.xs.miniapp.net.NetClient;
import com.tt.xs.miniapp.ttapkgdecoder.a.StreamFetcher;
import com.tt.xs.miniapp.ttapkgdecoder.utils.DecodeException;
import com.tt.xs.miniapphost.AppBrandLogger;

import java.io.IOException;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Source;

public final class DownloadFetcher implements StreamFetcher {
    private final MiniAppContext mMiniAppContext;
    private long        mOffset;
    private Response response;
    private ResponseBody responseBody;

    public DownloadFetcher(MiniAppContext miniAppContext, long offset) {
        mMiniAppContext = miniAppContext;
        mOffset = offset;
    }

    @Override
    public Source open(String url) throws IOException {

        Request.Builder builder = new Request.Builder().url(url);
        AppbrandRequestHelper.prepareRequest(mMiniAppContext, builder);
        // resume from the given offset
        if (mOffset > 0) {
            // An offset of 0 or less adds no Range header, so the whole resource is requested; an
            // offset of 1024 sends "bytes=1024-".
            builder.addHeader("Range", "bytes=" + mOffset + "-");
        }
        Request request = builder.build();
        response = NetClient.client.newCall(request).execute();
        if (null != response && response.isSuccessful())
        {
            responseBody = response.body();
        }
        else
        {
            responseBody = null;
        }
        if (null == responseBody)
        {
            // The code -2 marks the case where no response object came back at all.
            throw new DecodeException(null != response ? response.code() : -2);
        }

        return responseBody.source();
    }

    @Override
    public long contentLength() {
        if (null != responseBody) {
            return responseBody.contentLength();
        }
        // This returns 0 before open and after a failed open; once a body exists, OkHttp reports
        // -1 when the length is unknown.
        return 0L;
    }

    @Override
    public void reset() {

    }

    @Override
    public boolean isAlive() {
        return null != response && response.isSuccessful();
    }

    @Override
    public void close() {
        if (null != response) {
            try {
                // Closing the response also releases its body and source, and any error here is
                // only logged.
                response.close();
            } catch (Exception e) {
                AppBrandLogger.e("DownloadFetcher", e);
            }
        }
    }
}
