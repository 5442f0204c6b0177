package com.bytedance.rpc.callback

/** The same callback under the name some callers use. */
typealias RpcCallback<T> = Callback2<T>
