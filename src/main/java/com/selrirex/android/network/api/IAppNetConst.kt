package com.selrirex.android.network.api

import com.bytedance.news.common.service.manager.IService

interface IAppNetConst : IService {
    // 基础URL
    val baseUrl: String

    // 给指定URL添加前缀
    fun concatBaseUrl(url: String): String

    // 通用额外请求头
    fun getCommonExtraHeaders(): Map<String, String>

    // 意见反馈URL
    val feedBackUrl: String

    /**
     * Holder whose four members share names with the Boe and PPE members below.
     */
    fun setStore(netStore: NetEnvInfo?)

    fun getStore(): NetEnvInfo?

    fun isUsingBoe(): Boolean

    fun getBoeHeader(): String

    fun isUsingPPE(): Boolean

    fun getPPEHeader(): String
}
