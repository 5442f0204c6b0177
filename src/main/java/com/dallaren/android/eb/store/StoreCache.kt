/*
 * An LruCache of KvStore objects keyed by group name that closes every store it removes, whether
 * by eviction, removal or replacement.
 */
package com.dallaren.android.eb.store

import android.util.LruCache
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.dallaren.android.store.KvStore

class StoreCache(size: Int) : LruCache<String, KvStore>(size) {
    public override fun entryRemoved(
        evicted: Boolean,
        key: String?,
        oldValue: KvStore?,
        newValue: KvStore?
    ) {
        if(PatchProxy.proxy(arrayOf((if (evicted) 1 else 0).toByte(), key, oldValue, newValue),this,changeQuickRedirect,false,8613).isSupported){
            return
        }
        super.entryRemoved(evicted, key, oldValue, newValue)
        // Closing here means that once a store leaves the cache it is closed, and the next lookup
        // opens a new one.
        oldValue?.close()
    }

    companion object {
        @JvmField
        var changeQuickRedirect:ChangeQuickRedirect ?= null
    }
}
