/*
 * Sets up a process-wide client, then carries each proxy call through it. init, or ensureInit on
 * the first call, sets the config and the transport holder. invoke builds an RpcRequest and
 * chooses how execute runs: lazily per subscription, on a pooled thread with the answer posted to
 * the main looper, or at once on the caller's thread. execute asks the interceptors, sends the
 * request, reads and parses the body, feeds the transport interceptors, stores the answer's
 * headers in a per-thread context, and routes any failure to the interceptors as an RpcException.
 */
package com.bytedance.rpc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.rpc.a.b;
import com.bytedance.rpc.callback.Callback2;
import com.bytedance.rpc.serialize.JsonSerializeFactory;
import com.bytedance.rpc.transport.ClientHolder;
import com.bytedance.rpc.transport.TransportRequest;
import com.bytedance.rpc.transport.TransportResponse;
import com.bytedance.rpc.transport.TransportResult;
import com.bytedance.rpc.transport.k;
import com.google.gson.Gson;

import io.reactivex.Observable;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The RPC client. create and getService give a proxy of a service interface whose methods carry
 * a route annotation; each call goes out through the transport (TTNet's retrofit), and the answer
 * is read with the JSON serializer into the method's type: the item type of an Observable, the
 * type argument of a Callback2 argument (answered on the main thread), a Class argument, or the
 * return type. The interceptors see every call, the transport interceptors every answer's body text.
 */
public final class RpcClient {
    /**
     * execute reads this once into a local, so a concurrent init cannot switch configs halfway
     * through a call.
     */
    public static volatile ClientConfig config;
    public static final Settings settings = new Settings();

    /**
     * Copy-on-write lists let execute iterate while interceptors are being added; the add methods
     * skip one already present by equals.
     */
    private static final List<b> INTERCEPTORS = new CopyOnWriteArrayList<>();
    private static final List<k> TRANSPORT_INTERCEPTORS = new CopyOnWriteArrayList<>();
    private static final Map<Class<?>, ServiceConfig> SERVICES = new ConcurrentHashMap<>();
    private static final Map<Class<?>, Object> PROXIES = new ConcurrentHashMap<>();
    /**
     * One map per thread, so getInvokeContext only sees headers stored by calls that ran on the
     * same thread. A callback call runs execute on an rpc-call thread, so its headers land in that
     * thread's map, not the caller's.
     */
    private static final ThreadLocal<Map<Class<?>, RpcInvokeContext>> CONTEXTS = new ThreadLocal<Map<Class<?>, RpcInvokeContext>>() {
        @Override
        protected Map<Class<?>, RpcInvokeContext> initialValue() {
            return new HashMap<>();
        }
    };
    /**
     * A cached pool starts a thread whenever no idle one is free, so each concurrent callback call
     * gets its own; daemon threads do not keep the process alive.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "rpc-call");
        thread.setDaemon(true);
        return thread;
    });
    private static volatile ClientHolder holder;

    private RpcClient() {
    }

    public static ClientConfig.Builder newConfigBuilder() {
        return new ClientConfig.Builder();
    }

    /**
     * holder is assigned before config, and both are volatile, so a thread that sees config as
     * non-null in ensureInit also sees the holder that goes with it.
     */
    public static synchronized void init(Context context, ClientConfig clientConfig) {
        holder = new ClientHolder(clientConfig);
        config = clientConfig;
    }

    /** Makes sure a configuration is there: one without a base URL when init was not called. */
    public static void ensureInit() {
        // Double-checked: the unlocked read is the fast path, the second read under the lock keeps
        // two first callers from both calling init. init locks the same class monitor, and the
        // lock is reentrant.
        if (config == null) {
            synchronized (RpcClient.class) {
                if (config == null) {
                    init(null, newConfigBuilder().build());
                }
            }
        }
    }

    public static void addInterceptor(b interceptor) {
        if (!INTERCEPTORS.contains(interceptor)) {
            INTERCEPTORS.add(interceptor);
        }
    }

    public static void addTransportInterceptor(k interceptor) {
        if (!TRANSPORT_INTERCEPTORS.contains(interceptor)) {
            TRANSPORT_INTERCEPTORS.add(interceptor);
        }
    }

    /** The settings of one service (its base URL), made on first use. */
    public static ServiceConfig serviceConfig(Class<?> service) {
        // putIfAbsent followed by get means racing first uses all end up with the same instance; a
        // losing new ServiceConfig is dropped.
        ServiceConfig serviceConfig = SERVICES.get(service);
        if (serviceConfig == null) {
            SERVICES.putIfAbsent(service, new ServiceConfig());
            serviceConfig = SERVICES.get(service);
        }
        return serviceConfig;
    }

    /** A new proxy of the service interface. */
    @SuppressWarnings("unchecked")
    public static <T> T create(final Class<T> service) {
        // equals, hashCode and toString are answered by the proxy itself; every other method
        // becomes an RPC call. Each call of create makes a new proxy.
        return (T) Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[]{service},
                (proxy, method, args) -> method.getDeclaringClass() == Object.class
                        ? objectMethod(proxy, service, method, args) : invoke(service, method, args));
    }

    /** The one proxy of the service interface. */
    @SuppressWarnings("unchecked")
    public static <T> T getService(Class<T> service) {
        // Same putIfAbsent pattern as serviceConfig: a racing first caller may build a spare
        // proxy, but every caller gets back the one stored.
        Object proxy = PROXIES.get(service);
        if (proxy == null) {
            PROXIES.putIfAbsent(service, create(service));
            proxy = PROXIES.get(service);
        }
        return (T) proxy;
    }

    /** What the last call of the service on this thread brought back. */
    public static RpcInvokeContext getInvokeContext(Class<?> service) {
        Map<Class<?>, RpcInvokeContext> contexts = CONTEXTS.get();
        RpcInvokeContext context = contexts.get(service);
        if (context == null) {
            context = new RpcInvokeContext();
            contexts.put(service, context);
        }
        return context;
    }

    /**
     * equals and hashCode go by identity. The default branch only sees toString, the one other
     * Object method a Proxy passes to its handler.
     */
    private static Object objectMethod(Object proxy, Class<?> service, Method method, Object[] args) {
        switch (method.getName()) {
            case "equals":
                return proxy == args[0];
            case "hashCode":
                return System.identityHashCode(proxy);
            default:
                return "RpcClient proxy of " + service.getName();
        }
    }

    /**
     * ensureInit runs first, so config and holder are set by the time execute reads them.
     */
    private static Object invoke(Class<?> service, Method method, Object[] args) {
        ensureInit();
        final RpcRequest request = new RpcRequest(service, method, args, settings.getRequestConfig(), gson());
        // A cold Observable: nothing is sent until subscription, the call runs again on each
        // subscription and on the subscribing thread, and a failure arrives as onError.
        if (method.getReturnType() == Observable.class) {
            return Observable.fromCallable(() -> execute(request));
        }
        final Callback2<Object> callback = request.callback;
        if (callback == null) {
            return execute(request);
        }
        // Callback calls return null to the caller at once; success and failure both reach the
        // callback on the main thread.
        EXECUTOR.execute(() -> {
            Handler main = new Handler(Looper.getMainLooper());
            try {
                Object data = execute(request);
                main.post(() -> callback.onSuccess(data));
            } catch (RpcException e) {
                main.post(() -> callback.onFailure(e));
            }
        });
        return null;
    }

    static Object execute(RpcRequest request) {
        Class<?> service = request.service;
        Method method = request.method;
        try {
            // An interceptor returning false stops the call. The exception is thrown inside the
            // try, so it also passes through the catch below and the interceptors' failure hook.
            for (b interceptor : INTERCEPTORS) {
                if (!interceptor.a(service, method, request.args, request, request.operationType)) {
                    throw RpcException.fromNew(-1, "call stopped by an interceptor: " + request.operationType).build();
                }
            }
            ClientConfig clientConfig = config;
            ServiceConfig serviceConfig = SERVICES.get(service);
            // A base URL set on the service with hB takes precedence; otherwise the client's is
            // used, which is null when the config came from ensureInit.
            TransportRequest transportRequest = TransportRequest.newBuilder(request.requestId)
                    .setBaseUrl(serviceConfig != null && serviceConfig.baseUrl != null
                            ? serviceConfig.baseUrl : clientConfig.getBaseUrl())
                    .setPath(request.path)
                    .setParams(request.params)
                    .setRetryable(!"GET".equals(request.httpMethod))
                    .setUseCache(request.useCache)
                    .setConnectTimeout(clientConfig.getConnectTimeout())
                    .setReadTimeout(clientConfig.getReadTimeout())
                    .setWriteTimeout(clientConfig.getWriteTimeout())
                    .build();
            // The start time is taken before the transport call, so the result's span covers
            // sending, waiting and reading the body.
            long start = System.currentTimeMillis();
            TransportResponse response = holder.getClient(request).execute(transportRequest);
            // The body is read before the status check, so the response stream is drained and
            // closed on HTTP errors as well.
            byte[] body = read(response);
            if (!response.isSuccessful()) {
                throw RpcException.fromNew(response.getHttpCode(), response.getStatusMessage()).setHttpError(true).build();
            }
            // Parsing comes before the transport interceptors, so a body that does not parse skips
            // them and goes to the catch.
            Object data = parse(body, request.responseType);
            // A response without headers gives an empty map, so the context and the interceptors
            // never get null.
            Map<String, String> headers = response.getHeaders() == null
                    ? Collections.<String, String>emptyMap() : response.getHeaders();
            // The content length is the number of bytes read, and the data is the body decoded as
            // UTF-8, whatever the response type.
            TransportResult result = new TransportResult.ResultBuilder()
                    .setRequestId(request.requestId)
                    .setRequestStartTime(start)
                    .setResponseEndTime(System.currentTimeMillis())
                    .setHttpCode(response.getHttpCode())
                    .setStatusMessage(response.getStatusMessage())
                    .setContentType(response.getContentType())
                    .setContentLength(body.length)
                    .setHeaders(headers)
                    .setData(new String(body, StandardCharsets.UTF_8))
                    .build();
            for (k interceptor : TRANSPORT_INTERCEPTORS) {
                interceptor.a(result, transportRequest);
            }
            getInvokeContext(service).setResponseHeaders(headers);
            // Success interceptors run only for a non-null result, so void methods, and a body
            // Gson reads as null, skip them; each interceptor gets its own copy of the headers.
            if (data != null) {
                for (b interceptor : INTERCEPTORS) {
                    interceptor.a(service, method, data, CONTEXTS, new HashMap<>(headers), request.operationType);
                }
            }
            return data;
        } catch (Throwable t) {
            // Every failure, including an RpcException thrown above, is wrapped through
            // RpcException.from before the interceptors see it and it is rethrown.
            RpcException error = RpcException.from(t).build();
            for (b interceptor : INTERCEPTORS) {
                interceptor.a(service, method, error, request.operationType);
            }
            throw error;
        }
    }

    private static byte[] read(TransportResponse response) throws IOException {
        // No body reads as zero bytes, which parse turns into an empty array, an empty string or,
        // through Gson's empty-input rule, null.
        if (response.getBody() == null) {
            return new byte[0];
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = response.getBody().in()) {
            // Copied in 8 KiB chunks until read returns -1; try-with-resources closes the stream
            // even if reading fails.
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
        }
        return out.toByteArray();
    }

    /**
     * Checked in order: byte[] returns the raw bytes, void or Void returns null, String or Object
     * returns the UTF-8 text as is (so Object gets the JSON text, not a parsed map), and any other
     * type goes through Gson.
     */
    private static Object parse(byte[] body, Type type) {
        if (type == byte[].class) {
            return body;
        }
        if (type == void.class || type == Void.class) {
            return null;
        }
        String text = new String(body, StandardCharsets.UTF_8);
        if (type == String.class || type == Object.class) {
            return text;
        }
        return gson().fromJson(text, type);
    }

    /**
     * The factory is read on each call, so setting one affects the next parse; until then the
     * shared plain Gson is used.
     */
    private static Gson gson() {
        JsonSerializeFactory factory = settings.serializeFactory;
        return factory != null ? factory.getGson() : Settings.PLAIN;
    }

    /** The client-wide settings: what every request carries, and the JSON serializer. */
    public static final class Settings {
        static final Gson PLAIN = new Gson();
        private final RequestConfig requestConfig = new RequestConfig();
        volatile JsonSerializeFactory serializeFactory;

        public RequestConfig getRequestConfig() {
            return requestConfig;
        }

        public void setSerializeFactory(JsonSerializeFactory factory) {
            serializeFactory = factory;
        }
    }

    /** The settings of one service. */
    public static final class ServiceConfig {
        /**
         * Volatile because hB may run on one thread while execute reads the value on another.
         */
        volatile String baseUrl;

        /** Sets the service's base URL. */
        public ServiceConfig hB(String baseUrl) {
            this.baseUrl = baseUrl;
            return this;
        }
    }
}
