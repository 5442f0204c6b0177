/*
 * Receives the outcome of an enqueued transport request: a response or a throwable.
 */
package com.bytedance.rpc.transport;

public interface TransportCallback {
    void onSuccess(TransportResponse response);

    void onFailure(Throwable throwable);
}
