package com.dallaren.android.eb.h5.resource.api

import com.bytedance.news.common.service.manager.IService

/**
 * One fetchInfo string both describes the request and keys its cached response, which stays until
 * clearApiData.
 */
interface IResourceNetApi : IService {

    /**
     * 异步发起一次请求
     *
     * @param fetchInfo : 字符串化的 jsonObject 格式的内容，包括path，和参数
     */
    fun requestApi(fetchInfo: String?)

    /**
     * 异步发起一次请求
     *
     * @param fetchInfo : 字符串化的 jsonObject 格式的内容，包括path，和参数
     * @param maxLength : 最大长度，requestApi(fetchInfo) 默认为 4194304
     */
    fun requestApi(fetchInfo: String?, maxLength: Int)

    /**
     * requestApi获取的数据，获取失败返回null
     */
    fun getApiResponse(fetchInfo: String?): String?

    /**
     * requestApi是否有数据准备好
     */
    fun hasApiData(fetchInfo: String?): Boolean

    /**
     * 用完后，清空api数据
     */
    fun clearApiData(fetchInfo: String?)
}
