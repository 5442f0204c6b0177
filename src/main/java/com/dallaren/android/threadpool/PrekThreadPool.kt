/*
 * Forwards all IPrekThreadPool calls to the implementation resolved when the object initializes; a
 * null lookup throws there.
 */
package com.dallaren.android.threadpool

import com.bytedance.news.common.service.manager.ext.impl

object PrekThreadPool: IPrekThreadPool by impl<IPrekThreadPool>()!!
