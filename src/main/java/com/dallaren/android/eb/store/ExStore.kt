/*
 * Sets up storage by initializing the store manager delegator first, then running directory
 * creation through IExPath if that service is registered.
 */
package com.dallaren.android.eb.store

import android.content.Context
import com.bytedance.news.common.service.manager.ext.impl
import com.dallaren.android.eb.store.api.IExPath
import com.dallaren.android.eb.store.api.IExStore
import com.dallaren.android.store.StoreManagerDelegator

class ExStore : IExStore {
    override fun init(appContext: Context) {
        StoreManagerDelegator.init(appContext)

        impl(IExPath::class)?.init()
    }
}
