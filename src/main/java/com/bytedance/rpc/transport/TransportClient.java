/*
 * Sends transport requests either queued with a callback or blocking, and cancels them by request
 * id.
 */
package com.bytedance.rpc.transport;

/**
 * Sends transport requests over HTTP.
 */
public interface TransportClient {
    void enqueue(TransportRequest request, TransportCallback callback) throws Exception;

    TransportResponse execute(TransportRequest request) throws Exception;

    void cancel(int requestId);
}
