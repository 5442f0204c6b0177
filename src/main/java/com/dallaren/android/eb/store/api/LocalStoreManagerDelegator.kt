/*
 * Forwards getUserId to the ILocalStoreManager implementation that impl() finds when the object
 * first initializes, and instead returns the Long from PatchProxy when its result reports
 * isSupported.
 */
package com.dallaren.android.eb.store.api

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.news.common.service.manager.ext.impl

object LocalStoreManagerDelegator : ILocalStoreManager {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    /**
     * A null lookup makes !! throw while the object initializes.
     */
    private val delegate: ILocalStoreManager =
            ILocalStoreManager::class.impl()!!

    override fun getUserId(): Long {
        val proxy =
                PatchProxy.proxy(
                        arrayOfNulls<Any>(0),
                        this,
                        changeQuickRedirect,
                        false,
                        8731
                )
        if (proxy.isSupported) {
            return proxy.result as Long
        }
        return delegate.getUserId()
    }
}
