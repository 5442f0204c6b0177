/*
 * Runs an HTTP GET through the shared client and hands back the response body as an okio Source.
 * The response and body stay in fields, so contentLength, isAlive and close act on the request
 * made by the last open.
 */
package com.tt.xs.miniapp.ttapkgdecoder.a;

import android.util.Log;

import com.tt.xs.miniapp.ttapkgdecoder.HttpClients;
import com.tt.xs.miniapphost.AppBrandLogger;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Source;

/**
 * 流获取器
 */
public final class HttpStreamFetcher implements StreamFetcher {

    private ResponseBody body;
    private Response response;

    @Override
    public Source open(String url) {
        // Errors are logged, not thrown: a failed call or a missing body makes open return null,
        // and a non-2xx response still returns its body source.
        response = null;
        try {
            Request request = new Request.Builder().url(url).build();
            response = HttpClients.httpClient.newCall(request).execute();
        } catch (Exception e) {
            AppBrandLogger.e("DefaultStreamFetcher", Log.getStackTraceString(e));
        }
        if (response != null) {
            body = response.body();
            if (body != null) {
                return body.source();
            }
        }
        return null;
    }


    @Override
    public void reset() {

    }

    @Override
    public long contentLength() {
        // OkHttp reports -1 when the server gave no length; 0 here means there is no body.
        return body != null ? body.contentLength() : 0;
    }

    @Override
    public void close() {
        if (response != null) {
            try {
                response.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean isAlive() {
        // True only when a response exists and its status is 2xx.
        return response != null && response.isSuccessful();
    }
}
