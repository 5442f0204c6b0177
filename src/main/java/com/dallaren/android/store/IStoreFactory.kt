/*
 * Service contract for getting a named KvStore; getStore defaults its mode integer to 0.
 */
package com.dallaren.android.store

import android.content.Context
import com.bytedance.news.common.service.manager.IService

interface IStoreFactory : IService {
    fun getISharedPreferences(name: String, mode: Int): KvStore

    fun getStore(name: String, mode: Int = 0): KvStore

    fun getStoreFromSp(ct: Context, name: String, mode: Int): KvStore
}
