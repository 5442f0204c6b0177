/*
 * Forwards all IStoreFactory calls to the service implementation resolved when the object
 * initializes; a null lookup throws there.
 */
package com.dallaren.android.store

import com.bytedance.news.common.service.manager.ext.impl

object StoreFactoryDelegator : IStoreFactory by impl<IStoreFactory>()!!
