package com.bytedance.rpc.transport;

/**
 * A transport interceptor: it sees the result of every RPC call with the request that gave it,
 * before the caller does.
 */
public interface k {
    void a(TransportResult result, TransportRequest request);
}
