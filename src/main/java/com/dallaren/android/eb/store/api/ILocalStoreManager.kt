/*
 * A service contract with one call that returns the user ID as a Long.
 */
package com.dallaren.android.eb.store.api

import com.bytedance.news.common.service.manager.IService

/**
 * 键值对缓存模块
 */
interface ILocalStoreManager : IService {
    fun getUserId(): Long
}
