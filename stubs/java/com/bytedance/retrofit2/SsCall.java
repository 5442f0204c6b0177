/*
 * Stand-in for TTNet's retrofit (com.bytedance.retrofit2), an outside SDK no registry serves.
 */
package com.bytedance.retrofit2;

import com.bytedance.retrofit2.b.Request;
import com.bytedance.retrofit2.mime.TypedInput;
import com.bytedance.ttnet.utils.RetrofitUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One call: the request goes through the app-wide interceptors (RetrofitUtils), the service's
 * own, then HttpClient; the body of a successful response is read into the declared type.
 */
final class SsCall<T> implements b_2<T>, l {
    private static final ExecutorService POOL = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "ttnet-call");
        thread.setDaemon(true);
        return thread;
    });

    private final Request request;
    private final Type bodyType;
    private final List<com.bytedance.retrofit2.d.a> interceptors = new ArrayList<>();
    private final HttpClient client = new HttpClient();
    private boolean executed;

    SsCall(Request request, Type bodyType, List<com.bytedance.retrofit2.d.a> own) {
        this.request = request;
        this.bodyType = bodyType;
        interceptors.addAll(RetrofitUtils.globalInterceptors());
        interceptors.addAll(own);
    }

    @Override
    @SuppressWarnings("unchecked")
    public SsResponse<T> FT() throws Exception {
        synchronized (this) {
            if (executed) {
                throw new IllegalStateException("call already run");
            }
            executed = true;
        }
        SsResponse<?> response = proceed(0, request);
        Object body = response.body();
        if (!response.isSuccessful() || !(body instanceof TypedInput)) {
            return new SsResponse<>(response.raw(), null);
        }
        return new SsResponse<>(response.raw(), (T) convert((TypedInput) body));
    }

    private SsResponse<?> proceed(final int index, Request current) throws Exception {
        if (index == interceptors.size()) {
            return client.execute(current);
        }
        return interceptors.get(index).intercept(new com.bytedance.retrofit2.d.a.a_2() {
            @Override
            public Request GN() {
                return current;
            }

            @Override
            public SsResponse b(Request next) throws Exception {
                return proceed(index + 1, next);
            }
        });
    }

    /**
     * The body is always decoded as UTF-8, whatever charset the response names, and the ae
     * annotation is never checked here: only a declared TypedInput or Object type gets the body
     * unconverted.
     */
    private Object convert(TypedInput body) throws IOException {
        if (bodyType == TypedInput.class || bodyType == Object.class) {
            return body;
        }
        if (bodyType == Void.class) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = body.in()) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
        }
        String text = new String(out.toByteArray(), StandardCharsets.UTF_8);
        return bodyType == String.class ? text : Retrofit.GSON.fromJson(text, bodyType);
    }

    @Override
    public void a(final e<T> callback) {
        POOL.execute(() -> {
            SsResponse<T> response;
            try {
                response = FT();
            } catch (Throwable t) {
                callback.onFailure(this, t);
                return;
            }
            callback.onResponse(this, response);
        });
    }

    @Override
    public void cancel() {
        client.cancel();
    }

    @Override
    public boolean isCanceled() {
        return client.isCanceled();
    }

    @Override
    public void doCollect() {
        client.collect();
    }
}
