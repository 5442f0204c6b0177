/*
 * Creates a transport client from the client config, for sync or async use.
 */
package com.bytedance.rpc.transport;

import com.bytedance.rpc.ClientConfig;

public interface TransportFactory {
    TransportClient createClient(ClientConfig config, boolean isSync);
}
