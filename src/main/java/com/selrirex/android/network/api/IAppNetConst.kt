package com.selrirex.android.network.api

import com.bytedance.news.common.service.manager.IService

interface IAppNetConst : IService {
    // 基础URL
    val baseUrl: String

    // 给指定URL添加前缀
    fun concatBaseUrl(url: String): String

    // 通用额外请求头
    val commonExtraHeaders: Map<String, String>

    // 意见反馈URL
    val feedBackUrl: String

    /**
     * Writable holder whose four fields share names with the Boe and PPE members below.
     */
    var store: NetEnvInfo

    val isUsingBoe: Boolean

    val boeHeader: String

    val isUsingPPE: Boolean

    val PPEHeader: String
}
