/*
 * Stores and reads Boolean flags through LocalStoreDelegator, always under the SP_GROUP group
 * name, so these keys stay apart from other groups.
 */
package com.dallaren.android.eb.mine.util

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.dallaren.android.eb.store.api.LocalStoreDelegator

object MineSharedPs {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    private const val SP_GROUP = "eggl.sp.mine"

    fun save(key: String, value: Boolean) {
        // The Boolean is passed to PatchProxy as byte 1 or 0; when PatchProxy reports the call as
        // supported, nothing is saved.
        if (PatchProxy.proxy(arrayOf(key, (if (value) 1 else 0).toByte()), this, changeQuickRedirect, false, 7188).isSupported) return
        LocalStoreDelegator.save(SP_GROUP, key, value)
    }

    fun getBoolean(key: String, defaultValue: Boolean): Boolean {
        val result = PatchProxy.proxy(
            arrayOf(key, (if (defaultValue) 1 else 0).toByte()),
            this,
            changeQuickRedirect,
            false,
            7189
        )
        if (result.isSupported) return result.result as Boolean
        return LocalStoreDelegator.getBoolean(SP_GROUP, key, defaultValue)
    }

}
