package com.dallaren.android.threadpool

import com.bytedance.news.common.service.manager.ext.impl

/**
 * Forwards all IPrekScheduler calls to the implementation resolved when the object initializes; a
 * null lookup throws there.
 */
object PrekScheduler : IPrekScheduler by impl<IPrekScheduler>()!!
