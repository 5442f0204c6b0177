/*
 * Holds a lazily resolved IStoreFactory that may stay null instead of throwing, unlike
 * StoreFactoryDelegator.
 */
package com.dallaren.android.store

import com.bytedance.news.common.service.manager.ext.impl

object StoreFactoryLocator {
    @JvmField
    val factoryLazy: Lazy<IStoreFactory?> =
        lazy { impl<IStoreFactory>() }
}
