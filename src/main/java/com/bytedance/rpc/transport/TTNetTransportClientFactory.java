/*
 * Transport factory that returns a new RetrofitTransport for each createClient call, ignoring the
 * flag. Its constructor registers an RpcException converter so HttpResponseException failures
 * become HTTP errors carrying the status code and message.
 */
package com.bytedance.rpc.transport;

import com.bytedance.frameworks.baselib.network.http.exception.HttpResponseException;
import com.bytedance.rpc.ClientConfig;
import com.bytedance.rpc.RpcException;
import com.bytedance.rpc.transport.ttnet.RetrofitTransport;

/**
 * ttnet client factory
 */

public class TTNetTransportClientFactory implements TransportFactory {

    public TTNetTransportClientFactory() {
        RpcException.addConverter(new RpcException.ErrorConverter() {
            @Override
            public void convert(Throwable e, RpcException.RpcExceptionBuilder builder) {
                if (e instanceof HttpResponseException) {
                    HttpResponseException error = (HttpResponseException) e;
                    // Marks the builder as an HTTP error with the response status code and
                    // message; any other throwable leaves the builder untouched.
                    builder.setHttpError(true).setError(error.getStatusCode(), error.getMessage());
                }
            }
        });
    }

    @Override
    public TransportClient createClient(ClientConfig clientConfig, boolean isSync) {
        return new RetrofitTransport(clientConfig);
    }
}
