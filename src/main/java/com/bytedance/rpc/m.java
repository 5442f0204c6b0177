package com.bytedance.rpc;

import com.bytedance.rpc.transport.k;

/**
 * RpcClient under its short name, with the short names of the members that callers use by them.
 */
public final class m {
    private m() {
    }

    /** Adds a transport interceptor. */
    public static void a(k interceptor) {
        RpcClient.addTransportInterceptor(interceptor);
    }

    /** The one proxy of a service interface. */
    public static <T> T s(Class<T> service) {
        return RpcClient.getService(service);
    }

    /** A new proxy of a service interface. */
    public static <T> T q(Class<T> service) {
        return RpcClient.create(service);
    }

    /** The settings of a service, given as its interface class. */
    public static RpcClient.ServiceConfig F(Object service) {
        return RpcClient.serviceConfig((Class<?>) service);
    }
}
