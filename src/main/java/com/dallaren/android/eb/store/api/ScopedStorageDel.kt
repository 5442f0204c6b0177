/*
 * Reports whether scoped storage applies by asking the IScopedStorage implementation resolved
 * through impl() at first use. If PatchProxy reports isSupported, its Boolean result is returned
 * instead.
 */
package com.dallaren.android.eb.store.api

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.news.common.service.manager.ext.impl

object ScopedStorageDel : IScopedStorage {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    /**
     * A null lookup makes !! throw during object initialization.
     */
    private val delegate: IScopedStorage =
            IScopedStorage::class.impl()!!

    override fun isScopedStorage(): Boolean {
        val proxy =
                PatchProxy.proxy(
                        arrayOfNulls<Any>(0),
                        this,
                        changeQuickRedirect,
                        false,
                        8738
                )
        return if (proxy.isSupported) {
            proxy.result as Boolean
        } else delegate.isScopedStorage()
    }
}
