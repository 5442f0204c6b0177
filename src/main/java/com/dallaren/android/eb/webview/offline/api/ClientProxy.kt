/*
 * Immutable triple of app id, access key and biz type whose equals, hashCode and toString compare,
 * hash and print all three fields. Each method first offers the call to PatchProxy.proxy with the
 * static changeQuickRedirect and returns that result when isSupported is true.
 */
package com.dallaren.android.eb.webview.offline.api

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect

data class ClientProxy(
    @JvmField val geckoAppId: String?,
    @JvmField val accessKey: String?,
    @JvmField val bizType: String?,
) {
    companion object{
        @JvmField
        var changeQuickRedirect:ChangeQuickRedirect?=null
    }
    override fun equals(other: Any?): Boolean {
        val result = PatchProxy.proxy(arrayOf<Any?>(other), this, changeQuickRedirect, false, 9138)
        if (result.isSupported) {
            // The cast throws if the proxied result is not a Boolean.
            return result.result as Boolean
        }
        return if ((this === other)) {
            true
        } else other is ClientProxy && geckoAppId == other.geckoAppId && accessKey == other.accessKey && bizType == other.bizType
    }

    override fun hashCode(): Int {
        val result = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 9137)
        if (result.isSupported) {
            return result.result as Int
        }
        // Nulls add 0, so ClientProxy(null, null, "a") hashes to 97, while "a" as geckoAppId alone
        // gives 93217.
        var i = geckoAppId?.hashCode() ?: 0
        i = i * 31 + (accessKey?.hashCode() ?: 0)
        i = i * 31 + (bizType?.hashCode() ?: 0)
        return i
    }

    override fun toString(): String {
        val result = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 9139)
        if (result.isSupported) {
            return result.result as String
        }
        return "ClientProxy(geckoAppId=$geckoAppId, accessKey=$accessKey, bizType=$bizType)"
    }
}
