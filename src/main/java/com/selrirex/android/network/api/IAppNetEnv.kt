package com.selrirex.android.network.api

import com.bytedance.news.common.service.manager.IService

/**
 * Whether the app talks to the BOE test environment or the PPE pre-release one.
 */
interface IAppNetEnv : IService {
    fun isUsingBoe(): Boolean

    fun isUsingPPE(): Boolean
}
