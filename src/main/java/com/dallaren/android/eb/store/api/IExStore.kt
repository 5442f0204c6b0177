package com.dallaren.android.eb.store.api

import android.content.Context
import com.bytedance.news.common.service.manager.IService

/**
 * 初始化操作
 */
interface IExStore : IService {
    /**
     * ExStoreDelegator.init forwards here as-is and adds no checks.
     */
    fun init(appContext: Context)
}
