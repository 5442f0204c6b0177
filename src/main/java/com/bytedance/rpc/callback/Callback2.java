package com.bytedance.rpc.callback;

import com.bytedance.rpc.RpcException;

/**
 * The answer of an RPC method that takes a callback instead of returning a value: onSuccess with
 * the response read into the callback's type argument, or onFailure. Both run on the main thread.
 */
public interface Callback2<T> {
    void onSuccess(T data);

    void onFailure(RpcException error);
}
