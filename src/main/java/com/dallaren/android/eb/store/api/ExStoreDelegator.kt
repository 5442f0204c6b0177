/*
 * A singleton that forwards init to the IExStore implementation that the service lookup returns.
 */
package com.dallaren.android.eb.store.api

import android.content.Context
import com.bytedance.news.common.service.manager.ext.impl

object ExStoreDelegator : IExStore {

    private val delegate =
        impl(IExStore::class)!!

    override fun init(appContext: Context) {
        delegate.init(appContext)
    }
}
