/*
 * A service contract for key-value storage with typed getters and overloaded save methods,
 * addressed by a group name and a key. A userAssociated flag goes with every read and write.
 */
package com.dallaren.android.eb.store.api

import android.os.Parcelable
import com.bytedance.news.common.service.manager.IService

/**
 * 键值对缓存模块
 */
interface ILocalStoreApi : IService {
    fun clear(group: String)
    fun getString(
        group: String,
        key: String,
        default: String = "",
        userAssociated: Boolean = false
    ): String

    /**
     * Defaults such as false, 0 and "" let getBoolean("g", "k") resolve to getBoolean("g", "k",
     * false, false). Kotlin overrides inherit these defaults and cannot redeclare them.
     */
    fun getBoolean(group: String, key: String, default: Boolean = false, userAssociated: Boolean = false): Boolean

    fun getInt(group: String, key: String, default: Int = 0, userAssociated: Boolean = false): Int

    fun save(
        group: String,
        key: String,
        value: String,
        userAssociated: Boolean = false
    )

    fun save(group: String, key: String, value: Boolean, userAssociated: Boolean = false)

    fun save(group: String, key: String, value: Int, userAssociated: Boolean = false)

    /**
     * The Long and Float variants have no defaults, so callers must always pass both default and
     * userAssociated.
     */
    fun getLong(group: String, key: String, default: Long, userAssociated: Boolean): Long

    /**
     * The overload is chosen by the value's static type, so save("g", "k", 5) picks the Int
     * version. save("g", "k", 5L) does not compile without the fourth argument.
     */
    fun save(group: String, key: String, value: Long, userAssociated: Boolean)

    fun getFloat(group: String, key: String, default: Float, userAssociated: Boolean): Float

    fun save(group: String, key: String, value: Float, userAssociated: Boolean)

    fun save(group: String, key: String, value: Parcelable, userAssociated: Boolean = false)

    /**
     * T must be Parcelable and is passed as clazz. The result is nullable, and default is null
     * when omitted.
     */
    fun <T : Parcelable> getParcelable(
        group: String,
        key: String,
        clazz: Class<T>,
        default: T? = null,
        userAssociated: Boolean = false
    ): T?
}
