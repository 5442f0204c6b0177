/*
 * Static facade for sending generic HTTP calls through a proxy of the nested GeneralApi interface,
 * which RpcClient.getService supplies on every call. Each method passes the full URL as the "url"
 * path parameter of a request-line template, plus an arbitrary param object. The overloads take
 * either a Class, whose result is cast and returned, or a Callback2 that receives the result while
 * the method returns nothing. The form variants send POST with FORM serialization.
 * getRpcInvokeContext reads the invoke context that RpcClient keeps for the same interface.
 */
package com.bytedance.rpc.service;

import com.bytedance.rpc.RpcClient;
import com.bytedance.rpc.RpcInvokeContext;
import com.bytedance.rpc.callback.Callback2;
import com.bytedance.rpc.annotation.PathParam;
import com.bytedance.rpc.annotation.RequestLine;
import com.bytedance.rpc.annotation.Serialization;
import com.bytedance.rpc.serialize.SerializeType;

@SuppressWarnings("unchecked")
public class GeneralService {

    /**
     * The cast is unchecked, so a proxy result that is not a tClass instance fails with
     * ClassCastException where the caller uses it, not here.
     */
    public static <T> T get(String url, Object param, Class<T> tClass) {
        return (T) RpcClient.getService(GeneralApi.class).get(url, param, tClass);
    }

    public static <T> T post(String url, Object param, Class<T> tClass) {
        return (T) RpcClient.getService(GeneralApi.class).post(url, param, tClass);
    }

    public static <T> T form(String url, Object param, Class<T> tClass) {
        return (T) RpcClient.getService(GeneralApi.class).form(url, param, tClass);
    }

    public static <T> void get(String url, Object param, Callback2<T> callback) {
        RpcClient.getService(GeneralApi.class).get(url, param, callback);
    }

    public static <T> void post(String url, Object param, Callback2<T> callback) {
        RpcClient.getService(GeneralApi.class).post(url, param, callback);
    }

    public static <T> void form(String url, Object param, Callback2<T> callback) {
        RpcClient.getService(GeneralApi.class).form(url, param, callback);
    }

    public static RpcInvokeContext getRpcInvokeContext() {
        return RpcClient.getInvokeContext(GeneralApi.class);
    }

    interface GeneralApi {

        @RequestLine("$GET {url}")
        Object get(@PathParam("url") String url, Object param, Class<?> tClass);

        @RequestLine("$POST {url}")
        Object post(@PathParam("url") String url, Object param, Class<?> tClass);

        @RequestLine("$POST {url}")
        @Serialization(serializeType = SerializeType.FORM)
        Object form(@PathParam("url") String url, Object param, Class<?> tClass);

        @RequestLine("$GET {url}")
        void get(@PathParam("url") String url, Object param, Callback2<?> tCallback2);

        @RequestLine("$POST {url}")
        void post(@PathParam("url") String url, Object param, Callback2<?> tCallback2);

        @RequestLine("$POST {url}")
        @Serialization(serializeType = SerializeType.FORM)
        void form(@PathParam("url") String url, Object param, Callback2<?> tCallback2);
    }
}
