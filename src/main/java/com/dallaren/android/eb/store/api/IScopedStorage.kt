/*
 * A service contract with a single Boolean query about scoped storage.
 */
package com.dallaren.android.eb.store.api

import com.bytedance.news.common.service.manager.IService

/**
 * scope storage模块
 */
interface IScopedStorage : IService {
    fun isScopedStorage(): Boolean
}
