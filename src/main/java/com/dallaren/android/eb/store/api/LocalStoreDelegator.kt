/*
 * Exposes ILocalStoreApi as a singleton that forwards every save, clear and get call to the
 * implementation returned by impl(), which is resolved once, when the object is first used. Each
 * overriding method first passes its arguments to PatchProxy.proxy together with
 * changeQuickRedirect. When the result reports isSupported, a getter returns that result and a
 * setter returns without touching the delegate; otherwise the call goes to the delegate unchanged.
 * The Defaults functions only fill in default arguments and call the overrides, so they go through
 * the same PatchProxy check.
 */
package com.dallaren.android.eb.store.api

import android.os.Parcelable
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.news.common.service.manager.ext.impl

object LocalStoreDelegator : ILocalStoreApi {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    /**
     * Looked up during object initialization; if impl() yields null, !! throws a
     * NullPointerException there and the first access to LocalStoreDelegator fails.
     */
    private val delegate: ILocalStoreApi = ILocalStoreApi::class.impl()!!
    /**
     * Boolean arguments are packed into the proxy's argument array as Byte 1 or 0, so save(g, k,
     * true, false) passes [g, k, 1, 0]; the delegate still receives the original Booleans.
     */
    override fun save(group: String, key: String, value: Boolean, userAssociated: Boolean) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(group, key, (if (value) 1 else 0).toByte(), (if (userAssociated) 1 else 0).toByte()),
                this,
                changeQuickRedirect,
                false,
                8719
            ).isSupported
        ) {
            // A supported proxy call replaces the write entirely, so the delegate never stores
            // this value.
            return
        }
        delegate.save(group, key, value, userAssociated)
    }

    override fun save(group: String, key: String, value: String, userAssociated: Boolean) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(group, key, value, (if (userAssociated) 1 else 0).toByte()),
                this,
                changeQuickRedirect,
                false,
                8718
            ).isSupported
        ) {
            return
        }
        delegate.save(group, key, value, userAssociated)
    }

    override fun save(group: String, key: String, value: Parcelable, userAssociated: Boolean) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(group, key, value, (if (userAssociated) 1 else 0).toByte()),
                this,
                changeQuickRedirect,
                false,
                8722
            ).isSupported
        ) {
            return
        }
        delegate.save(group, key, value, userAssociated)
    }

    override fun save(group: String, key: String, value: Long, userAssociated: Boolean) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(group, key, value, (if (userAssociated) 1 else 0).toByte()),
                this,
                changeQuickRedirect,
                false,
                8726
            ).isSupported
        ) {
            return
        }
        delegate.save(group, key, value, userAssociated)
    }

    /**
     * Int, Long and Float values enter the argument array as their boxed types; only Boolean
     * arguments are rewritten to Byte.
     */
    override fun save(group: String, key: String, value: Int, userAssociated: Boolean) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(group, key, value, (if (userAssociated) 1 else 0).toByte()),
                this,
                changeQuickRedirect,
                false,
                8727
            ).isSupported
        ) {
            return
        }
        delegate.save(group, key, value, userAssociated)
    }

    override fun save(group: String, key: String, value: Float, userAssociated: Boolean) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(group, key, value, (if (userAssociated) 1 else 0).toByte()),
                this,
                changeQuickRedirect,
                false,
                8730
            ).isSupported
        ) {
            return
        }
        delegate.save(group, key, value, userAssociated)
    }

    /**
     * Forwards the group name unchanged; the delegate decides what clearing a group removes.
     */
    override fun clear(group: String) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(group),
                this,
                changeQuickRedirect,
                false,
                8720
            ).isSupported
        ) {
            return
        }
        delegate.clear(group)
    }

    override fun getString(
        group: String,
        key: String,
        defaultValue: String,
        userAssociated: Boolean
    ): String {
        val proxy = PatchProxy.proxy(
            arrayOf<Any?>(group, key, defaultValue, (if (userAssociated) 1 else 0).toByte()),
            this,
            changeQuickRedirect,
            false,
            8729
        )
        // The proxy result is cast to String without a check, so a result of another type throws
        // ClassCastException here instead of falling back to the delegate.
        if (proxy.isSupported) {
            return proxy.result as String
        }
        return delegate.getString(group, key, defaultValue, userAssociated)
    }

    override fun getBoolean(
        group: String,
        key: String,
        defaultValue: Boolean,
        userAssociated: Boolean
    ): Boolean {
        val proxy = PatchProxy.proxy(
            arrayOf<Any?>(group, key, (if (defaultValue) 1 else 0).toByte(), (if (userAssociated) 1 else 0).toByte()),
            this,
            changeQuickRedirect,
            false,
            8721
        )
        if (proxy.isSupported) {
            return proxy.result as Boolean
        }
        return delegate.getBoolean(group, key, defaultValue, userAssociated)
    }

    override fun getLong(
        group: String,
        key: String,
        defaultValue: Long,
        userAssociated: Boolean
    ): Long {
        // getLong and getFloat box their defaults explicitly with valueOf, while the other methods
        // leave boxing to arrayOf<Any?>; either way the array holds a boxed object.
        val proxy = PatchProxy.proxy(
            arrayOf<Any?>(group, key, java.lang.Long.valueOf(defaultValue), (if (userAssociated) 1 else 0).toByte()),
            this,
            changeQuickRedirect,
            false,
            8723
        )
        if (proxy.isSupported) {
            return proxy.result as Long
        }
        return delegate.getLong(group, key, defaultValue, userAssociated)
    }

    override fun getInt(
        group: String,
        key: String,
        defaultValue: Int,
        userAssociated: Boolean
    ): Int {
        val proxy = PatchProxy.proxy(
            arrayOf<Any?>(group, key, defaultValue, (if (userAssociated) 1 else 0).toByte()),
            this,
            changeQuickRedirect,
            false,
            8728
        )
        if (proxy.isSupported) {
            return proxy.result as Int
        }
        return delegate.getInt(group, key, defaultValue, userAssociated)
    }

    override fun getFloat(
        group: String,
        key: String,
        defaultValue: Float,
        userAssociated: Boolean
    ): Float {
        val proxy = PatchProxy.proxy(
            arrayOf<Any?>(group, key, java.lang.Float.valueOf(defaultValue), (if (userAssociated) 1 else 0).toByte()),
            this,
            changeQuickRedirect,
            false,
            8725
        )
        if (proxy.isSupported) {
            return proxy.result as Float
        }
        return delegate.getFloat(group, key, defaultValue, userAssociated)
    }

    override fun <T : Parcelable> getParcelable(
        group: String,
        key: String,
        clazz: Class<T>,
        defaultValue: T?,
        userAssociated: Boolean
    ): T? {
        // clazz is handed to the delegate so it can read back the right Parcelable type; a proxy
        // result is cast to T? without any check against clazz.
        val proxy = PatchProxy.proxy(
            arrayOf<Any?>(group, key, clazz, defaultValue, (if (userAssociated) 1 else 0).toByte()),
            this,
            changeQuickRedirect,
            false,
            8724
        )
        if (proxy.isSupported) {
            return proxy.result as T?
        }
        return delegate.getParcelable(group, key, clazz, defaultValue, userAssociated)
    }

    // Callers compiled against the defaulted forms (getString$default, save$default) name them
    // getXxxDefaults and saveDefaults: each takes the interface's defaults for the arguments left out.
    fun getStringDefaults(group: String, key: String, defaultValue: String = "", userAssociated: Boolean = false) =
        getString(group, key, defaultValue, userAssociated)

    /**
     * When arguments are left out, each getter helper reads with a default value of false, 0, an
     * empty string or null, and with userAssociated false; for example, getIntDefaults(g, k) is
     * getInt(g, k, 0, false).
     */
    fun getBooleanDefaults(group: String, key: String, defaultValue: Boolean = false, userAssociated: Boolean = false) =
        getBoolean(group, key, defaultValue, userAssociated)

    fun getIntDefaults(group: String, key: String, defaultValue: Int = 0, userAssociated: Boolean = false) =
        getInt(group, key, defaultValue, userAssociated)

    fun <T : Parcelable> getParcelableDefaults(group: String, key: String, clazz: Class<T>, defaultValue: T? = null, userAssociated: Boolean = false) =
        getParcelable(group, key, clazz, defaultValue, userAssociated)

    /**
     * saveDefaults and the getter helpers exist only for String, Boolean, Int and Parcelable
     * values, so Long and Float calls must pass userAssociated explicitly.
     */
    fun saveDefaults(group: String, key: String, value: String, userAssociated: Boolean = false) =
        save(group, key, value, userAssociated)

    fun saveDefaults(group: String, key: String, value: Boolean, userAssociated: Boolean = false) =
        save(group, key, value, userAssociated)

    fun saveDefaults(group: String, key: String, value: Int, userAssociated: Boolean = false) =
        save(group, key, value, userAssociated)

    fun saveDefaults(group: String, key: String, value: Parcelable, userAssociated: Boolean = false) =
        save(group, key, value, userAssociated)
}
