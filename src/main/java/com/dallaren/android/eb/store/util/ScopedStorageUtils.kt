/*
 * Reports whether the app runs under scoped storage: true only on Android 10 (Q) or later when the
 * app has not kept legacy external storage, unless PatchProxy supplies the answer.
 */
package com.dallaren.android.eb.store.util

import android.os.Build
import android.os.Environment
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.dallaren.android.eb.store.api.IScopedStorage

class ScopedStorageUtils : IScopedStorage {
    override fun isScopedStorage(): Boolean {
        val isScopedStorage: Boolean
        val result = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 8875)
        if (result.isSupported) {
            isScopedStorage = result.result as Boolean
        } else {
            // The && short-circuits, so isExternalStorageLegacy, which exists only from Q, is
            // never called on older versions.
            isScopedStorage = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !Environment.isExternalStorageLegacy()
        }
        return isScopedStorage
    }


    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

}
