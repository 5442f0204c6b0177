package com.dallaren.android.store

import android.content.Context
import com.bytedance.news.common.service.manager.IService

/**
 * Sets up the key-value stores; called once, before the first store is made.
 */
interface IStoreManager : IService {
    fun init(ct: Context)
}
