/*
 * Names two business types; toBusinessType returns the constant's name, EB or DEFAULT, unless
 * PatchProxy reports isSupported and supplies a string instead.
 */
package com.dallaren.android.eb.store.api

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect

enum class QualityBizType {
    EB,
    DEFAULT;

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    fun toBusinessType(): String {
        val proxy = PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 8735)
        return if (proxy.isSupported) {
            proxy.result as String
        } else this.name
    }
}
