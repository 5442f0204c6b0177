/*
 * Contract for HTTP GET, POST and file download calls that return SsResponse. TTNetHandlerDel
 * forwards calls to the registered implementation.
 */
package com.selrirex.android.network.api

import com.bytedance.news.common.service.manager.IService
import com.bytedance.retrofit2.SsResponse
import com.bytedance.retrofit2.mime.TypedInput
import java.io.IOException

interface ITTNetHandler : IService {
    @Throws(IOException::class)
    fun get(
        url: String,
        addCommonParams: Boolean,
        maxLength: Int,
        requestHeaders: Map<String, String>? = null,
        queryMap: Map<String, String>? = null
    ): SsResponse<String>

    /**
     * Because requestHeaders has a default but comes before maxLength, Kotlin callers that omit it
     * must pass maxLength and data by name.
     */
    @Throws(IOException::class)
    fun post(
        url: String,
        requestHeaders: Map<String, String>? = null,
        maxLength: Int,
        data: ByteArray?
    ): SsResponse<String>

    @Throws(IOException::class)
    fun post(
        url: String,
        addCommonParams: Boolean,
        postMap: Map<String, String>,
        maxLength: Int,
        requestHeaders: Map<String, String>? = null
    ): SsResponse<String>

    /**
     * Returns the body as TypedInput rather than String, and queryMap is required here, unlike in
     * get.
     */
    @Throws(IOException::class)
    fun executeDownloadFile(
        maxLength: Int,
        url: String,
        requestHeaders: Map<String, String>? = null,
        addCommonParams: Boolean,
        queryMap: Map<String, String>
    ): SsResponse<TypedInput>
}
