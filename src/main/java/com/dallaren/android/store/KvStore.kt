/*
 * Contract for a string-keyed store with typed writers and readers; every reader except the
 * one-argument getString takes a fallback value.
 */
package com.dallaren.android.store

import android.os.Parcelable

interface KvStore {
    fun save(key: String, value: Boolean)

    fun putString(fieldName: String, value: String)

    fun putInt(fieldName: String, value: Int)

    fun putLong(fieldName: String, value: Long)

    fun putFloat(fieldName: String, value: Float)

    fun putParcelable(key: String, value: Parcelable)

    /**
     * Reads a value written by putParcelable; clazz gives the expected type T, and defaultValue
     * may be null.
     */
    fun <T : Parcelable> getParcelable(key: String, clazz: Class<T>, defaultValue: T?): T?

    fun clearAll()

    fun close()

    fun getBoolean(key: String, defualtVal: Boolean): Boolean

    fun getInt(key: String, defaultValue: Int): Int

    fun getString(key: String): String?

    fun getString(key: String, defValue: String?): String?

    fun getLong(key: String, defaultValue: Long): Long

    fun getFloat(key: String, defaultValue: Float): Float

}
