package com.selrirex.android.network.api

/**
 * IAppNetConst exposes these same four members next to its store of this type.
 */
interface NetEnvInfo {
    // 是否启用Boe测试
    val isUsingBoe: Boolean

    // Boe请求头
    val boeHeader: String

    // 是否启用PPE功能
    val isUsingPPE: Boolean

    // PPE请求头
    val PPEHeader: String
}
