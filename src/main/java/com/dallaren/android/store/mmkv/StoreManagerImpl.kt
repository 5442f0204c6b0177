/*
 * IStoreManager singleton whose init passes the Context to MMKV.initialize, which MMKV needs
 * before stores are opened.
 */
package com.dallaren.android.store.mmkv

import android.content.Context
import com.dallaren.android.store.IStoreManager
import com.tencent.mmkv.MMKV

object StoreManagerImpl : IStoreManager {
    /**
     * Lets Java callers reach the object as StoreManagerImpl.getInst().
     */
    @JvmStatic
    val inst: StoreManagerImpl
        get() = this

    override fun init(ct: Context) {
        MMKV.initialize(ct)
    }
}
