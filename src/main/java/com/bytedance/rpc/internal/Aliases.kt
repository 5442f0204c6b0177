package com.bytedance.rpc.internal

/** CommonUtils under its short name. */
typealias c = CommonUtils
