/*
 * Stand-in for TTNet's retrofit (com.bytedance.retrofit2), an outside SDK no registry serves.
 */
package com.bytedance.retrofit2;

import com.bytedance.frameworks.baselib.network.http.NetworkParams;
import com.bytedance.frameworks.baselib.network.queryfilter.QueryFilterEngine;
import com.bytedance.retrofit2.b.Request;
import com.bytedance.retrofit2.mime.TypedOutput;
import com.bytedance.ttnet.d.e;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.BufferedSink;

/**
 * The network under the stand-in: OkHttp. A request that asks for them gets the app's common
 * params (NetworkParams), less those the query filter removes. With the system property eb.server set (the start and the tests set it
 * to the backend stand-in server), every request goes to that server instead of the host the app
 * names; the path and query stay, and the named host goes along as the X-Eb-Host header.
 */
public final class HttpClient {
    public static final String SERVER_PROPERTY = "eb.server";
    private static final OkHttpClient OK_HTTP = new OkHttpClient();

    private volatile Call call;
    private volatile boolean canceled;
    private final com.bytedance.ttnet.d.b metrics = new com.bytedance.ttnet.d.b();

    SsResponse<?> execute(Request request) throws IOException {
        if (canceled) {
            throw new IOException("Canceled");
        }
        metrics.requestStart = System.currentTimeMillis();
        String url = request.getUrl();
        if (request.GC()) {
            url = NetworkParams.addCommonParams(url, false);
        }
        url = QueryFilterEngine.inst().filter(url);
        String routed = route(url);
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder().url(routed);
        String server = System.getProperty(SERVER_PROPERTY);
        if (server != null && !server.isEmpty()) {
            builder.header("X-Eb-Host", okhttp3.HttpUrl.get(hostOf(url)).host());
        }
        for (com.bytedance.retrofit2.b.b header : request.Gx()) {
            if (header.getName() != null && header.getValue() != null) {
                builder.addHeader(header.getName(), header.getValue());
            }
        }
        TypedOutput body = request.getBody();
        String method = request.getMethod();
        builder.method(method, body != null ? bodyOf(body)
                : okhttp3.internal.http.HttpMethod.requiresRequestBody(method) ? RequestBody.create(null, new byte[0]) : null);
        OkHttpClient client = OK_HTTP;
        if (request.Gy() instanceof e) {
            e context = (e) request.Gy();
            OkHttpClient.Builder timed = OK_HTTP.newBuilder();
            if (context.timeout_connect > 0) {
                timed.connectTimeout(context.timeout_connect, TimeUnit.MILLISECONDS);
            }
            if (context.timeout_read > 0) {
                timed.readTimeout(context.timeout_read, TimeUnit.MILLISECONDS);
            }
            if (context.timeout_write > 0) {
                timed.writeTimeout(context.timeout_write, TimeUnit.MILLISECONDS);
            }
            client = timed.build();
            metrics.reqContext = context;
        }
        call = client.newCall(builder.build());
        try (Response response = call.execute()) {
            metrics.responseBack = System.currentTimeMillis();
            List<com.bytedance.retrofit2.b.b> headers = new ArrayList<>();
            for (int i = 0; i < response.headers().size(); i++) {
                headers.add(new com.bytedance.retrofit2.b.b(response.headers().name(i), response.headers().value(i)));
            }
            okhttp3.ResponseBody responseBody = response.body();
            MediaType type = responseBody == null ? null : responseBody.contentType();
            com.bytedance.retrofit2.mime.e input = responseBody == null ? null
                    : new com.bytedance.retrofit2.mime.e(type == null ? null : type.toString(), responseBody.bytes());
            metrics.requestEnd = System.currentTimeMillis();
            if (metrics.reqContext != null) {
                metrics.reqContext.status = response.code();
            }
            return new SsResponse<>(new com.bytedance.retrofit2.b.d(url, response.code(), response.message(),
                    headers, input, metrics), input);
        }
    }

    /**
     * Where a request to the URL goes: with eb.server set, to that server with the URL's path and
     * query, unless the URL already names this machine; else to the URL itself.
     */
    public static String route(String url) {
        String server = System.getProperty(SERVER_PROPERTY);
        okhttp3.HttpUrl named = okhttp3.HttpUrl.get(hostOf(url));
        if (server == null || server.isEmpty() || named.host().equals("127.0.0.1") || named.host().equals("localhost")) {
            return hostOf(url);
        }
        return okhttp3.HttpUrl.get(server).newBuilder().encodedPath(named.encodedPath())
                .encodedQuery(named.encodedQuery()).build().toString();
    }

    /** A URL without a scheme is taken as https. */
    private static String hostOf(String url) {
        return url.startsWith("http://") || url.startsWith("https://") ? url : "https://" + url;
    }

    private static RequestBody bodyOf(final TypedOutput body) {
        return new RequestBody() {
            @Override
            public MediaType contentType() {
                return body.mimeType() == null ? null : MediaType.parse(body.mimeType());
            }

            @Override
            public long contentLength() {
                return body.length();
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                body.writeTo(sink.outputStream());
            }
        };
    }

    void cancel() {
        canceled = true;
        Call running = call;
        if (running != null) {
            running.cancel();
        }
    }

    boolean isCanceled() {
        return canceled;
    }

    void collect() {
        if (metrics.requestEnd == 0) {
            metrics.requestEnd = System.currentTimeMillis();
        }
    }
}
