package com.bytedance.rpc.transport

/** TransportRequest under its short name. */
typealias g = TransportRequest

/** TransportResult under its short name. */
typealias j = TransportResult
