/*
 * Turns one invocation of an annotated service method into request data. The constructor parses
 * the RequestLine route into the HTTP method and the path, picks the serialization and copies the
 * config's headers. It then walks the arguments in order, routing each to a path param, the
 * callback, the response type, merged params or the body. When no argument fixed the response
 * type, it comes from the method's generic return type. Everything is set in the constructor, and
 * the getters only read it.
 */
package com.bytedance.rpc;

import com.bytedance.rpc.annotation.PathParam;
import com.bytedance.rpc.annotation.RequestLine;
import com.bytedance.rpc.annotation.Serialization;
import com.bytedance.rpc.annotation.h;
import com.bytedance.rpc.callback.Callback2;
import com.bytedance.rpc.serialize.DataPart;
import com.bytedance.rpc.serialize.SerializeType;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * One call of an RPC method, read from its annotations and arguments: the route, the
 * serialization, the params and body, the type the answer is read into, and the callback.
 * A GET sends the request object's fields as query params, a FORM post as form fields, any
 * other post as a JSON body.
 */
public final class RpcRequest {
    private static final AtomicInteger IDS = new AtomicInteger();

    final Class<?> service;
    final Method method;
    final Object[] args;
    /**
     * Each instance takes the next number of a process-wide counter, starting at 1, so no two
     * requests in the process share an id.
     */
    final int requestId = IDS.incrementAndGet();
    final String operationType;
    final String httpMethod;
    final String path;
    final SerializeType serializeType;
    final boolean useCache;
    final RequestParams.RequestParamsBuilder params = new RequestParams().newBuilder();
    Type responseType;
    Callback2<Object> callback;

    @SuppressWarnings("unchecked")
    RpcRequest(Class<?> service, Method method, Object[] args, RequestConfig config, Gson gson) {
        this.service = service;
        this.method = method;
        // A null argument array becomes an empty one, so the loop below runs no times.
        this.args = args == null ? new Object[0] : args;
        RequestLine line = method.getAnnotation(RequestLine.class);
        operationType = line != null ? line.value() : null;
        if (operationType == null) {
            throw new IllegalArgumentException(method + " has no route");
        }
        // The route must contain a space; without one, indexOf gives -1 and substring throws. For
        // "$post /api/x": text is "post /api/x", space is 4, httpMethod is "POST" and path is
        // "/api/x".
        String text = operationType.startsWith("$") ? operationType.substring(1) : operationType;
        int space = text.indexOf(' ');
        httpMethod = text.substring(0, space).trim().toUpperCase();
        path = text.substring(space + 1).trim();
        Serialization serialization = method.getAnnotation(Serialization.class);
        serializeType = serialization != null ? serialization.serializeType() : SerializeType.JSON;
        h options = method.getAnnotation(h.class);
        // Either the method's own option or the config's common-params setting turns this on.
        useCache = (options != null && options.Ij()) || config.isNeedCommonParams();
        for (Map.Entry<String, String> header : config.getHeaders().entrySet()) {
            params.addHeader(header.getKey(), header.getValue());
        }
        params.setForm(serializeType == SerializeType.FORM);

        Annotation[][] annotations = method.getParameterAnnotations();
        for (int i = 0; i < this.args.length; i++) {
            Object arg = this.args[i];
            // Parameter annotations line up with args by index. A PathParam wins over the type
            // checks below, and its value goes through String.valueOf, so null becomes "null".
            PathParam pathParam = find(annotations[i], PathParam.class);
            if (pathParam != null) {
                params.putParam(pathParam.value(), String.valueOf(arg));
            } else if (arg instanceof Callback2) {
                // A Callback2 or Class argument that comes later in the list overrides the
                // response type an earlier one set.
                callback = (Callback2<Object>) arg;
                responseType = callbackType(arg.getClass());
            } else if (arg instanceof Class) {
                responseType = (Class<?>) arg;
            } else if (arg instanceof RequestParams) {
                params.merge((RequestParams) arg);
            } else if (arg != null) {
                addRequestObject(arg, gson);
            }
        }
        if (responseType == null) {
            // Only the first type argument of a parameterized return type is kept: Wrapper<User>
            // gives User, while a plain String stays String.
            Type returned = method.getGenericReturnType();
            responseType = returned instanceof ParameterizedType
                    ? ((ParameterizedType) returned).getActualTypeArguments()[0] : returned;
        }
    }

    private void addRequestObject(Object arg, Gson gson) {
        // Strings, as UTF-8 bytes, and byte arrays go out unchanged under the method's own content
        // type.
        if (arg instanceof String || arg instanceof byte[]) {
            byte[] body = arg instanceof String ? ((String) arg).getBytes(StandardCharsets.UTF_8) : (byte[]) arg;
            params.addData(new DataPart(null, serializeType.getContentType(), body, null));
            return;
        }
        // org.json values are reparsed from their text, and other objects go through Gson's own
        // mapping.
        JsonElement tree = arg instanceof JSONObject || arg instanceof JSONArray
                ? JsonParser.parseString(arg.toString()) : gson.toJsonTree(arg);
        if ("GET".equals(httpMethod) || serializeType == SerializeType.FORM) {
            // Only a JSON object's top-level fields become params: {"id":3,"tags":["a"],"x":null}
            // gives id=3 and tags=["a"] and drops x. An array or a primitive adds nothing.
            if (tree.isJsonObject()) {
                for (Map.Entry<String, JsonElement> field : ((JsonObject) tree).entrySet()) {
                    JsonElement value = field.getValue();
                    if (!value.isJsonNull()) {
                        params.putParam(field.getKey(), value.isJsonPrimitive() ? value.getAsString() : value.toString());
                    }
                }
            }
        } else {
            // Every other call gets a JSON body with the JSON content type, whatever serializeType
            // is.
            params.addData(new DataPart(null, SerializeType.JSON.getContentType(),
                    gson.toJson(tree).getBytes(StandardCharsets.UTF_8), null));
        }
    }

    /** The type argument the callback's class gives Callback2; Object when it gives none. */
    private static Type callbackType(Class<?> cls) {
        // Walks the class and its superclasses, looking only at the interfaces each one declares
        // directly. new Callback2<User>(){} gives User, while a type variable or wildcard argument
        // gives Object.
        for (Class<?> c = cls; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Type type : c.getGenericInterfaces()) {
                if (type instanceof ParameterizedType
                        && Callback2.class.isAssignableFrom((Class<?>) ((ParameterizedType) type).getRawType())) {
                    Type argument = ((ParameterizedType) type).getActualTypeArguments()[0];
                    return argument instanceof Class || argument instanceof ParameterizedType ? argument : Object.class;
                }
            }
        }
        return Object.class;
    }

    private static <A extends Annotation> A find(Annotation[] annotations, Class<A> type) {
        for (Annotation annotation : annotations) {
            if (type.isInstance(annotation)) {
                return type.cast(annotation);
            }
        }
        return null;
    }

    public Class<?> getService() {
        return service;
    }

    public Method getMethod() {
        return method;
    }

    public String getOperationType() {
        return operationType;
    }

    public Type getResponseType() {
        return responseType;
    }

    @Override
    public String toString() {
        return operationType + " -> " + responseType;
    }
}
