/*
 * Keeps at most one synchronous and one asynchronous transport client per holder, both built from
 * the same ClientConfig. The constructor loads TTNetTransportClientFactory reflectively, and
 * selectClient creates each client lazily under double-checked locking. getClient always asks for
 * the synchronous client and throws if none could be created.
 */
package com.bytedance.rpc.transport;

import com.bytedance.rpc.ClientConfig;
import com.bytedance.rpc.RpcRequest;
import com.bytedance.rpc.internal.TypeUtils;

/**
 * client holder
 */

public final class ClientHolder {

    /**
     * An empty array used only as the monitor guarding creation of both clients.
     */
    private final Object mLock = new Byte[0];

    private ClientConfig config;

    private TransportFactory clientFactory;

    /**
     * volatile so a thread that skips the lock in selectClient still sees a fully built client.
     */
    private volatile TransportClient asyncClient;
    private volatile TransportClient syncClient;

    public ClientHolder(ClientConfig config) {
        this.config = config;
        //default factory
        Class<?> cls = TypeUtils.findClass("com.bytedance.rpc.transport.TTNetTransportClientFactory");
        Object client = TypeUtils.createInstance(cls);
        // instanceof is false for null as well, so any failure to produce a TransportFactory
        // leaves clientFactory null.
        clientFactory = client instanceof TransportFactory ? (TransportFactory) client : null;
    }

    private TransportClient selectClient(boolean isAsync) {
        if (isAsync) {
            if (asyncClient == null) {
                synchronized (mLock) {
                    // With a null factory the field stays null and the check is repeated on every
                    // later call.
                    if (asyncClient == null && clientFactory != null) {
                        asyncClient = clientFactory.createClient(config, true);
                    }
                }
            }
            return asyncClient;
        } else {
            if (syncClient == null) {
                synchronized (mLock) {
                    if (syncClient == null && clientFactory != null) {
                        syncClient = clientFactory.createClient(config, false);
                    }
                }
            }
            return syncClient;
        }
    }


    public boolean supports(RpcRequest rpcRequest) {
        return false;
    }

    public TransportClient getClient(RpcRequest rpcRequest) {
        // The request is not consulted; every caller gets the shared synchronous client.
        TransportClient client = selectClient(false);
        if (client == null) {
            throw new RuntimeException("transport client should not null , check your TransportFactory again.");
        }
        return client;
    }
}
