/*
 * Boe and PPE switches with their headers, stored through IAppNetConst.setStore.
 */
package com.selrirex.android.network.api

interface NetEnvInfo {
    // 是否启用Boe测试
    fun isUsingBoe(): Boolean

    // Boe请求头
    fun getBoeHeader(): String

    // 是否启用PPE功能
    fun isUsingPPE(): Boolean

    // PPE请求头
    fun getPPEHeader(): String
}
