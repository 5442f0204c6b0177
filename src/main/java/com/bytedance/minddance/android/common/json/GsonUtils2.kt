/*
 * Parses JSON into a type chosen by the caller, using a private Gson instance. On a parse error it
 * logs and returns null instead of throwing.
 */
package com.bytedance.minddance.android.common.json

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.google.gson.Gson
import com.dallaren.android.log.LogDelegator
import java.lang.reflect.Type

object GsonUtils2 {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    private val GSON = Gson()

    fun <T> fromJson(json: String, type: Type): T? {
        // When PatchProxy reports the call as supported, its result replaces the whole method
        // body.
        val proxyResult = PatchProxy.proxy(arrayOf<Any>(json, type), this, changeQuickRedirect, false, 170)
        if (proxyResult.isSupported) {
            @Suppress("UNCHECKED_CAST")
            return proxyResult.result as T?
        }
        // Any Exception, such as malformed JSON, is logged and falls through to null. Because T is
        // erased, a mismatched type only fails where the caller uses the value.
        try {
            return GSON.fromJson(json, type)
        } catch (e: Exception) {
            LogDelegator.e("GsonUtils", e.toString())
        }

        return null
    }
}
