/*
 * Runs each download request on one OkHttp client that the whole class shares. getResponse builds
 * the request from the url and the download's headers, then executes it at once on the calling
 * thread. It returns a connection wrapped around the finished call and its response. Callers read
 * the status code, headers and body stream from that connection, call cancel() to stop the call,
 * and call end() to close the response when they are done with it.
 */
package com.ss.android.socialbase.downloader.impls;

import com.ss.android.socialbase.downloader.model.HttpHeader;
import com.ss.android.socialbase.downloader.network.BaseDownloadRequest;
import com.ss.android.socialbase.downloader.network.ConnectionFactory2;
import com.ss.android.socialbase.downloader.network.DownloadHttpConnection;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/** The downloader's own HTTP, on OkHttp: a download's GET to its url, where the host setting (eb.server) routes it. */
public final class DefaultHttpService implements ConnectionFactory2 {
    /**
     * Created once, when the class loads, so every download shares its connection pool and
     * dispatcher.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();

    @Override
    public DownloadHttpConnection getResponse(int downloadId, String url, List<HttpHeader> headers) throws IOException {
        Request.Builder request = new Request.Builder().url(com.bytedance.retrofit2.HttpClient.route(url));
        if (headers != null) {
            for (HttpHeader header : headers) {
                // A header whose name or value is null is left out of the request. addHeader keeps
                // repeated names, so two headers both called "Cookie" are both sent.
                if (header.getName() != null && header.getValue() != null) {
                    request.addHeader(header.getName(), header.getValue());
                }
            }
        }
        final Call call = CLIENT.newCall(request.build());
        // Blocks until the response headers arrive. A network failure throws IOException to the
        // caller, but an HTTP error status such as 404 still returns a response.
        final Response response = call.execute();
        return new BaseDownloadRequest() {
            @Override
            public InputStream getInputStream() {
                ResponseBody body = response.body();
                // A response with no body gives an empty stream instead of null.
                return body == null ? InputStream.nullInputStream() : body.byteStream();
            }

            @Override
            public int getResponseCode() {
                return response.code();
            }

            @Override
            public String getHeaderField(String name) {
                return response.header(name);
            }

            @Override
            public void cancel() {
                call.cancel();
            }

            @Override
            public void end() {
                response.close();
            }
        };
    }
}
