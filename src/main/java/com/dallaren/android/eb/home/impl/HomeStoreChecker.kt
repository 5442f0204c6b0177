/*
 * Reads a boolean flag for a key from local storage under the com.dallaren.android.eb.home.impl
 * namespace. When the patch proxy reports support, it returns the proxy's result early.
 */
package com.dallaren.android.eb.home.impl

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.dallaren.android.eb.store.api.LocalStoreDelegator

object HomeStoreChecker {
    fun isStored(key: String): Boolean {
        val result = PatchProxy.proxy(arrayOf<Any?>(key), this, changeQuickRedirect, false, 3398)
        if (result.isSupported) {
            return result.result as Boolean
        }

        return LocalStoreDelegator.getBooleanDefaults("com.dallaren.android.eb.home.impl", key)
    }

    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null
}
