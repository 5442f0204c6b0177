/*
 * HTTP for the runtime, built on OkHttp. toOkHttp converts the runtime's HttpRequest into an
 * OkHttp request, and client derives a client from the shared NetClient.client with that request's
 * timeouts. execute3 runs one call and copies the code, message, headers and body into an
 * HttpResponse; executeSilently and executeRetry reuse it. downloadFile streams a GET body to the
 * request's target file while reporting progress.
 */
package com.tt.xs.miniapp.impl;

import com.tt.xs.miniapp.AppbrandRequestHelper;
import com.tt.xs.miniapp.MiniAppContext;
import com.tt.xs.miniapp.net.NetClient;
import com.tt.xs.miniapp.settings.source.DefaultSettingsSource;
import com.tt.xs.miniapp.settings.source.SettingsSource;
import com.tt.xs.option.net.FileResponse;
import com.tt.xs.option.net.GetRequest;
import com.tt.xs.option.net.Header;
import com.tt.xs.option.net.HttpRequest;
import com.tt.xs.option.net.HttpResponse;
import com.tt.xs.option.net.NetworkProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * The runtime's own HTTP: requests run on the shared client with each request's timeouts; a retry
 * request is tried up to three times; downloads go to the request's target folder and name.
 */
public final class DefaultNetworkProvider implements NetworkProvider {
    /**
     * Attempts in total, not retries after the first: executeRetry calls execute3 at most three
     * times.
     */
    static final int RETRIES = 3;

    private static Request toOkHttp(HttpRequest request) {
        Request.Builder builder = new Request.Builder().url(request.getUrl());
        for (Map.Entry<String, String> header : request.getHeaders().entrySet()) {
            builder.header(header.getKey(), header.getValue());
        }
        // HEAD sends no body, and GET keeps the builder's default GET; every other method gets a
        // body.
        if ("HEAD".equals(request.getMethod())) {
            builder.head();
        } else if (!"GET".equals(request.getMethod())) {
            // The body is chosen in this order: raw bytes, then the JSON body's text, then
            // toJsonParams(). So a POST with no body set still sends its params as JSON text.
            byte[] body = request.getBody();
            if (body == null && request.getJsonBody() != null) {
                body = request.getJsonBody().toString().getBytes();
            }
            if (body == null) {
                body = request.toJsonParams().getBytes();
            }
            // The content type defaults to application/json when the request sets none.
            String type = request.getContentType() == null ? "application/json" : request.getContentType();
            builder.method(request.getMethod(), RequestBody.create(MediaType.parse(type), body));
        }
        return builder.build();
    }

    private static OkHttpClient client(HttpRequest request) {
        // newBuilder shares the base client's connection pool and dispatcher, but these timeouts,
        // in milliseconds, apply to this request only.
        return NetClient.client.newBuilder()
                .connectTimeout(request.getConnectTimeout(), TimeUnit.MILLISECONDS)
                .readTimeout(request.getReadTimeout(), TimeUnit.MILLISECONDS)
                .writeTimeout(request.getWriteTimeout(), TimeUnit.MILLISECONDS)
                .build();
    }

    @Override
    public HttpResponse execute3(HttpRequest request) throws Exception {
        // try-with-resources closes the response and releases its connection, even when reading
        // the body throws.
        try (Response response = client(request).newCall(toOkHttp(request)).execute()) {
            HttpResponse result = new HttpResponse();
            result.setCode(response.code());
            result.setMessage(response.message());
            // For a header repeated in the response, response.header(name) gives only the last
            // value, so there is one Header per name.
            for (String name : response.headers().names()) {
                result.getHeaders().add(new Header(name, response.header(name)));
            }
            ResponseBody body = response.body();
            if (body != null) {
                // bytes() reads the whole body into memory; the same bytes are kept raw and also
                // decoded as UTF-8 text.
                byte[] bytes = body.bytes();
                result.setBytes(bytes);
                result.setData(new String(bytes, "UTF-8"));
            }
            return result;
        }
    }

    @Override
    public HttpResponse executeSilently(HttpRequest request) throws Exception {
        return execute3(request);
    }

    @Override
    public HttpResponse executeRetry(HttpRequest request) throws Exception {
        IOException last = null;
        // Only an IOException leads to another attempt. An HTTP error status is a normal response
        // and returns at once, and any other exception propagates from the first attempt.
        for (int i = 0; i < RETRIES; i++) {
            try {
                return execute3(request);
            } catch (IOException e) {
                last = e;
            }
        }
        // Reached only after three IOExceptions in a row; the last one is rethrown.
        throw last;
    }

    @Override
    public FileResponse downloadFile(MiniAppContext context, GetRequest request, ProgressListener listener) throws Exception {
        Request.Builder builder = toOkHttp(request).newBuilder();
        AppbrandRequestHelper.prepareRequest(context, builder);
        FileResponse result = new FileResponse();
        try (Response response = client(request).newCall(builder.build()).execute()) {
            result.setCode(response.code());
            result.setMessage(response.message());
            ResponseBody body = response.body();
            // A failed status or missing body returns the code and message with no file set, so
            // callers must check the file before using it.
            if (!response.isSuccessful() || body == null) {
                return result;
            }
            File file = new File(request.getTargetDir(), request.getTargetFileName());
            // Creates the target folder if it is missing; an existing file with the target name is
            // overwritten by the output stream.
            file.getParentFile().mkdirs();
            long total = body.contentLength();
            long done = 0;
            try (InputStream in = body.byteStream(); FileOutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    done += read;
                    if (listener != null) {
                        // Percent from the bytes so far: 4096 of 16384 gives 25. When the length
                        // is unknown (contentLength returns -1), the percent stays 0 while the
                        // byte count still grows. This is called once per read of up to 8 KB.
                        listener.onProgress(total > 0 ? (int) (done * 100 / total) : 0, done, total);
                    }
                }
            }
            // The file is set only after the whole body has been written.
            result.setFile(file);
        }
        return result;
    }

    @Override
    public HttpRequest applyInterceptor(HttpRequest request) {
        // Requests go out unchanged.
        return request;
    }

    @Override
    public SettingsSource getNetworkSettings() {
        return new DefaultSettingsSource();
    }
}
