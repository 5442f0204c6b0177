/*
 * Defines a tracker event carrying one type string. Its equals, hashCode and toString each defer
 * to PatchProxy first and otherwise depend only on that field.
 */
package com.dallaren.android.eb.mine.model.event

import com.selrirex.android.monitor.api.tracker.TrackerEvent
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.hotfix.PatchProxy

/**
 * Without a SerializedName annotation, Gson names the JSON field after the property, type.
 */
data class ClickSettingPageButton(
    val type: String
) : TrackerEvent {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun equals(other: Any?): Boolean {
        val proxy = PatchProxy.proxy(
            arrayOf<Any?>(other), this, changeQuickRedirect, false, 7303
        )
        if (proxy.isSupported) return proxy.result as Boolean
        if (this === other) return true
        if (other !is ClickSettingPageButton) return false

        if (type != other.type) return false

        return true
    }

    override fun hashCode(): Int {
        val proxy = PatchProxy.proxy(
            arrayOf<Any>(), this, changeQuickRedirect, false, 7302
        )
        if (proxy.isSupported) return proxy.result as Int
        // The hash is just the hash of type, for example 97 for "a", so two events with equal type
        // strings always hash alike, as equals requires.
        return type?.hashCode() ?: 0
    }

    override fun toString(): String {
        val proxy = PatchProxy.proxy(
            arrayOf<Any>(), this, changeQuickRedirect, false, 7301
        )
        if (proxy.isSupported) return proxy.result as String
        return "ClickSettingPageButton(type=$type)"
    }
}
