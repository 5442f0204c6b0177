/*
 * Stand-in for TTNet's retrofit (com.bytedance.retrofit2), an outside SDK no registry serves.
 */
package com.bytedance.retrofit2;

import com.bytedance.retrofit2.b.Request;
import com.bytedance.retrofit2.http.Headers;
import com.bytedance.retrofit2.http.Query;
import com.bytedance.retrofit2.mime.TypedOutput;
import com.google.gson.Gson;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Builds service proxies: each method's annotations and arguments make a request (method, URL
 * from the base URL, query, headers, body), and each call goes through the interceptors to
 * OkHttp (see HttpClient).
 */
public final class Retrofit {
    static final Gson GSON = new Gson();
    private final String baseUrl;
    private final List<com.bytedance.retrofit2.d.a> interceptors;

    public Retrofit(String baseUrl, List<com.bytedance.retrofit2.d.a> interceptors) {
        this.baseUrl = baseUrl;
        this.interceptors = interceptors == null ? new ArrayList<com.bytedance.retrofit2.d.a>() : new ArrayList<>(interceptors);
    }

    @SuppressWarnings("unchecked")
    public <T> T create(Class<T> service) {
        return (T) Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[]{service}, (proxy, method, args) -> {
            if (method.getDeclaringClass() == Object.class) {
                // Only equals, hashCode and toString reach this branch: equals is identity,
                // hashCode is the identity hash, and toString returns the interface name.
                return method.getName().equals("equals") ? proxy == args[0]
                        : method.getName().equals("hashCode") ? System.identityHashCode(proxy) : service.getName();
            }
            Type returned = method.getGenericReturnType();
            Type bodyType = returned instanceof ParameterizedType
                    ? ((ParameterizedType) returned).getActualTypeArguments()[0] : Object.class;
            return new SsCall<Object>(request(method, args == null ? new Object[0] : args), bodyType, interceptors);
        });
    }

    @SuppressWarnings("unchecked")
    private Request request(Method method, Object[] args) {
        // With no method annotation this falls back to a GET on the base URL, and with several of
        // them the first match in the order GET, POST, HEAD, custom wins; the library rejects both
        // cases when it parses the method.
        String httpMethod = "GET";
        String path = "";
        com.bytedance.retrofit2.c.h get = method.getAnnotation(com.bytedance.retrofit2.c.h.class);
        com.bytedance.retrofit2.c.t post = method.getAnnotation(com.bytedance.retrofit2.c.t.class);
        com.bytedance.retrofit2.c.i head = method.getAnnotation(com.bytedance.retrofit2.c.i.class);
        com.bytedance.retrofit2.c.j custom = method.getAnnotation(com.bytedance.retrofit2.c.j.class);
        if (get != null) {
            path = get.value();
        } else if (post != null) {
            httpMethod = "POST";
            path = post.value();
        } else if (head != null) {
            httpMethod = "HEAD";
            path = head.value();
        } else if (custom != null) {
            httpMethod = custom.method()[0];
            path = custom.path();
        }
        boolean form = method.getAnnotation(com.bytedance.retrofit2.c.g.class) != null;
        boolean multipart = method.getAnnotation(com.bytedance.retrofit2.c.q.class) != null;
        Request.Builder builder = new Request.Builder();
        List<com.bytedance.retrofit2.b.b> headers = new ArrayList<>();
        Headers fixed = method.getAnnotation(Headers.class);
        if (fixed != null) {
            for (String header : fixed.value()) {
                int colon = header.indexOf(':');
                headers.add(new com.bytedance.retrofit2.b.b(header.substring(0, colon).trim(), header.substring(colon + 1).trim()));
            }
        }
        Map<String, String> query = new LinkedHashMap<>();
        Map<String, Object> fields = new LinkedHashMap<>();
        com.bytedance.retrofit2.mime.d parts = multipart ? new com.bytedance.retrofit2.mime.d() : null;
        String url = null;
        Annotation[][] annotations = method.getParameterAnnotations();
        for (int i = 0; i < args.length; i++) {
            Object arg = args[i];
            for (Annotation annotation : annotations[i]) {
                if (annotation instanceof com.bytedance.retrofit2.c.a_2) {
                    builder.addCommonParams(Boolean.TRUE.equals(arg));
                } else if (annotation instanceof com.bytedance.retrofit2.c.ag) {
                    url = (String) arg;
                } else if (annotation instanceof com.bytedance.retrofit2.c.aa && arg != null) {
                    // Query map keys and values are always percent-encoded below, whatever GI
                    // says; the library leaves values marked as already encoded as they are.
                    for (Map.Entry<?, ?> entry : ((Map<?, ?>) arg).entrySet()) {
                        if (entry.getValue() != null) {
                            query.put(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
                        }
                    }
                } else if (annotation instanceof Query && arg != null) {
                    // The value is sent through String.valueOf, so a list or array becomes one
                    // param holding its text, where the library sends one param per element.
                    query.put(((Query) annotation).value(), String.valueOf(arg));
                } else if (annotation instanceof com.bytedance.retrofit2.c.f && arg != null) {
                    fields.putAll((Map<String, Object>) arg);
                } else if (annotation instanceof com.bytedance.retrofit2.c.w && arg != null) {
                    for (Map.Entry<String, TypedOutput> part : ((Map<String, TypedOutput>) arg).entrySet()) {
                        parts.a(part.getKey(), part.getValue());
                    }
                } else if (annotation instanceof com.bytedance.retrofit2.c.l && arg != null) {
                    headers.addAll((List<com.bytedance.retrofit2.b.b>) arg);
                } else if (annotation instanceof com.bytedance.retrofit2.c.d) {
                    builder.extraInfo(arg);
                } else if (annotation instanceof com.bytedance.retrofit2.c.b && arg != null) {
                    // A body that is not a TypedOutput always goes through Gson as UTF-8 JSON;
                    // this stub has no converter factories to choose another encoding.
                    builder.body(arg instanceof TypedOutput ? (TypedOutput) arg
                            : new com.bytedance.retrofit2.mime.e("application/json; charset=utf-8",
                            GSON.toJson(arg).getBytes(StandardCharsets.UTF_8)));
                } else if (annotation instanceof com.bytedance.retrofit2.c.p) {
                    httpMethod = httpMethod.replace("{" + ((com.bytedance.retrofit2.c.p) annotation).value() + "}", String.valueOf(arg));
                } else if (annotation instanceof com.bytedance.retrofit2.c.x) {
                    // URLEncoder turns a space into +, which a path keeps as a literal plus, where
                    // the library writes %20 in a path segment.
                    path = path.replace("{" + ((com.bytedance.retrofit2.c.x) annotation).value() + "}", encode(String.valueOf(arg)));
                }
            }
        }
        // A form method with no field parameter still gets an empty form body here, where the
        // library rejects such a method when parsing it; the GI flag on the field map is ignored
        // here as well.
        if (form) {
            StringBuilder text = new StringBuilder();
            for (Map.Entry<String, Object> field : fields.entrySet()) {
                if (field.getValue() != null) {
                    text.append(text.length() == 0 ? "" : "&").append(encode(field.getKey())).append('=')
                            .append(encode(String.valueOf(field.getValue())));
                }
            }
            builder.body(new com.bytedance.retrofit2.mime.e("application/x-www-form-urlencoded; charset=UTF-8",
                    text.toString().getBytes(StandardCharsets.UTF_8)));
        } else if (parts != null) {
            builder.body(parts);
        }
        StringBuilder full = new StringBuilder(join(baseUrl, url != null ? url : path));
        for (Map.Entry<String, String> param : query.entrySet()) {
            full.append(full.indexOf("?") < 0 ? '?' : '&').append(encode(param.getKey())).append('=').append(encode(param.getValue()));
        }
        return builder.method(httpMethod).hk(full.toString()).ad(headers).GG();
    }

    private static String join(String base, String path) {
        if (path.startsWith("http://") || path.startsWith("https://") || base == null) {
            return path;
        }
        if (path.isEmpty()) {
            return base;
        }
        return base.endsWith("/") == path.startsWith("/")
                ? (path.startsWith("/") ? base + path.substring(1) : base + "/" + path) : base + path;
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
