/*
 * Persists small typed values (strings, booleans, ints, longs, floats and Parcelables) in named
 * groups, with one KvStore per group. getSp opens a group's store through StoreFactoryDelegator on
 * first use and keeps it in a StoreCache of eight entries, which closes stores it drops. When
 * userAssociated is true, concatUserId appends the current user id to the key, so each user gets
 * their own entry inside the same group. Every method first offers its arguments to PatchProxy; if
 * the proxy reports the call as supported, its result is used and the body below is skipped.
 */
package com.dallaren.android.eb.store

import android.os.Parcelable
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.dallaren.android.eb.store.api.ILocalStoreApi
import com.dallaren.android.eb.store.api.LocalStoreManagerDelegator
import com.dallaren.android.store.KvStore
import com.dallaren.android.store.StoreFactoryDelegator

class LocalStoreImpl : ILocalStoreApi {

    /**
     * Holds at most eight open group stores, since LruCache counts each entry as one by default;
     * opening a ninth group evicts the least recently used one, and StoreCache closes it.
     */
    private val storeMap = StoreCache(8)

    /**
     * Booleans are passed to the proxy as bytes 1 or 0. A supported proxy result means nothing is
     * written here.
     */
    override fun save(group: String, key: String, value: String, userAssociated: Boolean) {
        if(PatchProxy.proxy(arrayOf(group, key, value, (if (userAssociated) 1 else 0).toByte()),this,changeQuickRedirect,false,8614).isSupported) {
            return
        }
        // With userAssociated true, key "theme" and a user id of 42, the entry is stored under
        // "theme42"; with false it stays "theme".
        val sKey = if (userAssociated) {
            concatUserId(key)
        } else {
            key
        }
        getSp(group).putString(sKey, value)
    }

    /**
     * Both the value and the userAssociated flag are packed as bytes 1 or 0 before going to the
     * proxy.
     */
    override fun save(group: String, key: String, value: Boolean, userAssociated: Boolean) {
        if(PatchProxy.proxy(arrayOf(group, key, (if (value) 1 else 0).toByte(), (if (userAssociated) 1 else 0).toByte()),this,changeQuickRedirect,false,8615).isSupported) {
            return
        }
        val sKey = if (userAssociated) {
            concatUserId(key)
        } else {
            key
        }
        getSp(group).save(sKey, value)
    }

    override fun save(group: String, key: String, value: Int, userAssociated: Boolean) {
        if(PatchProxy.proxy(arrayOf(group, key, value, (if (userAssociated) 1 else 0).toByte()),this,changeQuickRedirect,false,8625).isSupported) {
            return
        }
        val sKey = if (userAssociated) {
            concatUserId(key)
        } else {
            key
        }
        getSp(group).putInt(sKey, value)
    }

    override fun save(group: String, key: String, value: Long, userAssociated: Boolean) {
        if(PatchProxy.proxy(arrayOf(group, key, value, (if (userAssociated) 1 else 0).toByte()),this,changeQuickRedirect,false,8624).isSupported) {
            return
        }
        val sKey = if (userAssociated) {
            concatUserId(key)
        } else {
            key
        }
        getSp(group).putLong(sKey, value)

    }

    override fun save(group: String, key: String, value: Float, userAssociated: Boolean) {
        if(PatchProxy.proxy(arrayOf(group, key, value, (if (userAssociated) 1 else 0).toByte()),this,changeQuickRedirect,false,8628).isSupported) {
            return
        }
        val sKey = if (userAssociated) {
            concatUserId(key)
        } else {
            key
        }
        getSp(group).putFloat(sKey, value)

    }

    /**
     * The Parcelable goes straight to the group store; a later getParcelable needs the same class
     * to read it back.
     */
    override fun save(group: String, key: String, value: Parcelable, userAssociated: Boolean) {
        if(PatchProxy.proxy(arrayOf(group, key, value, (if (userAssociated) 1 else 0).toByte()),this,changeQuickRedirect,false,8618).isSupported) {
            return
        }
        val sKey = if (userAssociated) {
            concatUserId(key)
        } else {
            key
        }
        getSp(group).putParcelable(sKey, value)
    }

    override fun getString(
        group: String,
        key: String,
        defaultValue: String,
        userAssociated: Boolean
    ): String {
        // A supported proxy result is cast to String and returned in place of the stored value.
        val result=PatchProxy.proxy(arrayOf(group, key, defaultValue, (if (userAssociated) 1 else 0).toByte()),this,changeQuickRedirect,false,8626)
        if(result.isSupported){
            return result.result as String
        }
        val sKey = if (userAssociated) {
            concatUserId(key)
        } else {
            key
        }
        // If the store returns null, the caller still gets defaultValue, so this method never
        // returns null.
        return getSp(group).getString(sKey, defaultValue) ?: defaultValue
    }

    override fun getBoolean(
        group: String,
        key: String,
        defaultValue: Boolean,
        userAssociated: Boolean
    ): Boolean {
        val result=PatchProxy.proxy(arrayOf(group, key, (if (defaultValue) 1 else 0).toByte(), (if (userAssociated) 1 else 0).toByte()),this,changeQuickRedirect,false,8619)
        if(result.isSupported){
            return result.result as Boolean
        }
        // The key has to be built exactly as in the matching save, so a value saved with
        // userAssociated true is only found with true and while the same user id is current.
        val sKey = if (userAssociated) {
            concatUserId(key)
        } else {
            key
        }
        return getSp(group).getBoolean(sKey, defaultValue)
    }

    override fun getInt(
        group: String,
        key: String,
        defaultValue: Int,
        userAssociated: Boolean
    ): Int {
        val result=PatchProxy.proxy(arrayOf(group, key, defaultValue, (if (userAssociated) 1 else 0).toByte()),this,changeQuickRedirect,false,8627)
        if(result.isSupported){
            return result.result as Int
        }
        val sKey = if (userAssociated) {
            concatUserId(key)
        } else {
            key
        }
        return getSp(group).getInt(sKey, defaultValue)
    }

    override fun getFloat(
        group: String,
        key: String,
        defaultValue: Float,
        userAssociated: Boolean
    ): Float {
        val result=PatchProxy.proxy(arrayOf(group, key, defaultValue, (if (userAssociated) 1 else 0).toByte()),this,changeQuickRedirect,false,8623)
        if(result.isSupported){
            return result.result as Float
        }
        val sKey = if (userAssociated) {
            concatUserId(key)
        } else {
            key
        }
        return getSp(group).getFloat(sKey, defaultValue)
    }

    override fun getLong(
        group: String,
        key: String,
        defaultValue: Long,
        userAssociated: Boolean
    ): Long {
        val result=PatchProxy.proxy(arrayOf(group, key, defaultValue, (if (userAssociated) 1 else 0).toByte()),this,changeQuickRedirect,false,8621)
        if(result.isSupported){
            return result.result as Long
        }
        val sKey = if (userAssociated) {
            concatUserId(key)
        } else {
            key
        }
        return getSp(group).getLong(sKey, defaultValue)
    }

    override fun <T : Parcelable> getParcelable(
        group: String,
        key: String,
        clazz: Class<T>,
        defaultValue: T?,
        userAssociated: Boolean
    ): T? {
        val result=PatchProxy.proxy(arrayOf(group, key, clazz, defaultValue, (if (userAssociated) 1 else 0).toByte()),this,changeQuickRedirect,false,8622)
        if(result.isSupported){
            // The proxy result is untyped, so it is cast to T without a check.
            @Suppress("UNCHECKED_CAST")
            return result.result as T?
        }
        val sKey = if (userAssociated) {
            concatUserId(key)
        } else {
            key
        }
        return getSp(group).getParcelable(sKey, clazz, defaultValue)
    }

    override fun clear(group: String) {
        if(PatchProxy.proxy(arrayOf(group),this,changeQuickRedirect,false,8616).isSupported){
            return
        }
        // Because per-user keys share the group's store, this wipes the entries of every user in
        // the group, not just the current one.
        getSp(group).clearAll()
    }

    /**
     * Synchronized so that the lookup and the insert below run as one step; otherwise two threads
     * could each open a store for the same group and one of them would be dropped.
     */
    @Synchronized
    private fun getSp(group: String): KvStore {
        val result=PatchProxy.proxy(arrayOf(group),this,changeQuickRedirect,false,8617)
        if(result.isSupported){
            return result.result as KvStore
        }
        var store = storeMap[group]
        // On a miss, whether on first use or after eviction, a new store is opened and cached.
        if (store == null) {
            store = StoreFactoryDelegator.getStore(group)
            storeMap.put(group, store)
        }
        return store
    }

    // User-associated keys are suffixed with the current user id
    private fun concatUserId(originKey: String): String {
        val result=PatchProxy.proxy(arrayOf(originKey),this,changeQuickRedirect,false,8620)
        if(result.isSupported){
            return result.result as String
        }
        // The user id is appended with no separator, so "a" plus user "12" and "a1" plus user "2"
        // both give "a12".
        return originKey + LocalStoreManagerDelegator.getUserId()
    }

    companion object {
        /**
         * Exposed as a plain static field and read by every PatchProxy call in the class; it
         * starts null.
         */
        @JvmField
        var changeQuickRedirect:ChangeQuickRedirect ?= null
    }
}
