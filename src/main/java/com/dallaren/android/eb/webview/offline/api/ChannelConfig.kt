/*
 * Immutable value of an app id, access key, channel and compiled regex list, with equals, hashCode
 * and toString spelled out. Each of the three first calls PatchProxy.proxy with the static
 * changeQuickRedirect. It returns the proxied result when isSupported is true, and otherwise runs
 * its own body.
 */
package com.dallaren.android.eb.webview.offline.api

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import java.util.regex.Pattern

data class ChannelConfig(
    @JvmField val geckoAppId: String?,
    @JvmField val accessKey: String?,
    @JvmField val channel: String?,
    @JvmField val pathsPattern: List<Pattern>?,
) {
    companion object{
        @JvmField
        var changeQuickRedirect:ChangeQuickRedirect?=null
    }

    override fun equals(other: Any?): Boolean {
        val result = PatchProxy.proxy(arrayOf<Any?>(other), this, changeQuickRedirect, false, 9132)
        if (result.isSupported) {
            return result.result as Boolean
        }
        // Pattern keeps identity equals, so pathsPattern lists match only when they hold the same
        // Pattern objects in the same order.
        return if ((this === other)) true else other is ChannelConfig && geckoAppId == other.geckoAppId
                && accessKey == other.accessKey && channel == other.channel && pathsPattern == other.pathsPattern
    }

    override fun hashCode(): Int {
        val result = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 9131)
        if (result.isSupported) {
            return result.result as Int
        }
        // Nulls count as 0: with only accessKey "a" set, the hash steps through 97, then 3007,
        // then 93217.
        var i = geckoAppId?.hashCode() ?: 0
        i = i * 31 + (accessKey?.hashCode() ?: 0)
        i = i * 31 + (channel?.hashCode() ?: 0)
        i = i * 31 + (pathsPattern?.hashCode() ?: 0)
        return i
    }

    override fun toString(): String {
        val result = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 9134)
        if (result.isSupported) {
            return result.result as String
        }
        return "ChannelConfig(geckoAppId=$geckoAppId, accessKey=$accessKey, channel=$channel, pathsPattern=$pathsPattern)"
    }

}
