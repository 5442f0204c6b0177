/*
 * Defines a tracker event for a button on the my tab. Its equals, hashCode and toString are
 * written out by hand, and each returns a PatchProxy result instead whenever that proxy reports
 * support.
 */
package com.dallaren.android.eb.mine.model.event

import com.selrirex.android.monitor.api.tracker.TrackerEvent
import com.google.gson.annotations.SerializedName
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.hotfix.PatchProxy

/**
 * SerializedName gives Gson the JSON field names button_type and page_name. pageName defaults to
 * my_tab, so callers usually pass only the button type.
 */
data class ClickMyTabButton(
    @SerializedName("button_type")
    val buttonType: String,
    @SerializedName("page_name")
    val pageName: String = "my_tab"
) : TrackerEvent {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun equals(other: Any?): Boolean {
        val proxy = PatchProxy.proxy(
            arrayOf<Any?>(other), this, changeQuickRedirect, false, 7298
        )
        if (proxy.isSupported) return proxy.result as Boolean
        if (this === other) return true
        if (other !is ClickMyTabButton) return false

        if (buttonType != other.buttonType) return false
        if (pageName != other.pageName) return false

        return true
    }

    /**
     * Combines the field hashes as 31 * hash(buttonType) + hash(pageName). For buttonType "a" (97)
     * and pageName "b" (98), this gives 31 * 97 + 98 = 3105. It uses the same two fields that
     * equals compares, so equal events share a hash.
     */
    override fun hashCode(): Int {
        val proxy = PatchProxy.proxy(
            arrayOf<Any>(), this, changeQuickRedirect, false, 7297
        )
        if (proxy.isSupported) return proxy.result as Int

        var result = buttonType?.hashCode() ?: 0
        result = 31 * result + (pageName?.hashCode() ?: 0)
        return result

    }

    override fun toString(): String {
        val proxy = PatchProxy.proxy(
            arrayOf<Any>(), this, changeQuickRedirect, false, 7296
        )
        if (proxy.isSupported) return proxy.result as String
        return "ClickMyTabButton(buttonType=$buttonType, pageName=$pageName)"

    }
}
