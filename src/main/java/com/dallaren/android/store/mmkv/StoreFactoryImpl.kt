/*
 * MMKV-backed IStoreFactory in which each call builds a new MmkvPreferences with the mapped mode.
 * getStore passes no Context and false. getStoreFromSp passes the caller's Context and true.
 * getISharedPreferences passes AppConfigDelegate's context and true.
 */
package com.dallaren.android.store.mmkv

import android.content.Context
import com.dallaren.android.appcontext.AppConfigDelegate
import com.dallaren.android.store.IStoreFactory
import com.dallaren.android.store.KvStore
import com.tencent.mmkv.MMKV

class StoreFactoryImpl: IStoreFactory {
    override fun getStore(
        name: String,
        mode: Int
    ): KvStore {
        return MmkvPreferences(name, getMode(mode), null, false)
    }

    override fun getStoreFromSp(
        ct: Context,
        name: String,
        mode: Int
    ): KvStore {
        return MmkvPreferences(name, getMode(mode), ct, true)
    }

    override fun getISharedPreferences(
        name: String,
        mode: Int
    ): KvStore {
        return MmkvPreferences(name, getMode(mode), AppConfigDelegate.context, true)
    }

    /**
     * Only 1 selects MULTI_PROCESS_MODE. Zero, which is the getStore default, and any other value
     * give SINGLE_PROCESS_MODE.
     */
    private fun getMode(storeMode: Int): Int {
        return if (storeMode == 1) MMKV.MULTI_PROCESS_MODE else MMKV.SINGLE_PROCESS_MODE
    }


}
