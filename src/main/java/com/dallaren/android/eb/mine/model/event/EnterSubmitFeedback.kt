/*
 * Defines a tracker event holding a single status string. Its equals, hashCode and toString each
 * return a supported PatchProxy result and otherwise use only that field.
 */
package com.dallaren.android.eb.mine.model.event

import com.selrirex.android.monitor.api.tracker.TrackerEvent
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.hotfix.PatchProxy

/**
 * With no SerializedName annotation, Gson writes this field under the property name status.
 */
data class EnterSubmitFeedback(
    val status: String
) : TrackerEvent{
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun equals(other: Any?): Boolean {
        val proxy = PatchProxy.proxy(
            arrayOf<Any?>(other), this, changeQuickRedirect, false, 7308
        )
        // A supported patch result becomes the answer and the status comparison below is skipped.
        // Otherwise two events are equal exactly when their status strings are equal.
        if (proxy.isSupported) return proxy.result as Boolean
        if (this === other) return true
        if (other !is EnterSubmitFeedback) return false

        if (status != other.status) return false

        return true
    }

    override fun hashCode(): Int {
        val proxy = PatchProxy.proxy(
            arrayOf<Any>(), this, changeQuickRedirect, false, 7307
        )
        if (proxy.isSupported) return proxy.result as Int
        return status?.hashCode() ?: 0
    }

    override fun toString(): String {
        val proxy = PatchProxy.proxy(
            arrayOf<Any>(), this, changeQuickRedirect, false, 7306
        )
        if (proxy.isSupported) return proxy.result as String
        return "EnterSubmitFeedback(status=$status)"

    }

}
