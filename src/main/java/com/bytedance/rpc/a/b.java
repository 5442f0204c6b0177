package com.bytedance.rpc.a;

import com.bytedance.rpc.RpcException;
import com.bytedance.rpc.RpcRequest;

import java.lang.reflect.Method;
import java.util.Map;

/**
 * An RPC interceptor: it sees each call before it is sent (and may stop it by returning false),
 * its result with the response headers, and its failure.
 */
public interface b {
    boolean a(Class<?> service, Method method, Object[] args, RpcRequest request, String operationType);

    boolean a(Class<?> service, Method method, Object result, ThreadLocal<?> context,
              Map<String, String> headers, String operationType);

    void a(Class<?> service, Method method, RpcException error, String operationType);
}
