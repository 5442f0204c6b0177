package com.bytedance.rpc

/** RequestParams under its short name. */
typealias e = RequestParams

/** RpcRequest under its short name. */
typealias l = RpcRequest
