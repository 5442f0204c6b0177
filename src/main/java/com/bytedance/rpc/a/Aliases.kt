package com.bytedance.rpc.a

import com.bytedance.rpc.callback.Callback2

/** The RPC callback under its short name. */
typealias a<T> = Callback2<T>
