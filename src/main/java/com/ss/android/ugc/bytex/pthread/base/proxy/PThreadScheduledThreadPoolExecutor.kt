package com.ss.android.ugc.bytex.pthread.base.proxy

import com.ss.android.ugc.bytex.pthread.base.DefaultThreadFactory
import com.ss.android.ugc.bytex.pthread.base.PthreadUtil
import java.util.concurrent.ScheduledThreadPoolExecutor
import java.util.concurrent.ThreadFactory

/**
 * A scheduled pool whose threads, when no factory is given, are named after the class that made it.
 */
open class PThreadScheduledThreadPoolExecutor : ScheduledThreadPoolExecutor {
    val threadPoolName: String = PthreadUtil.getDefaultThreadName()

    constructor(corePoolSize: Int) : super(corePoolSize) {
        threadFactory = DefaultThreadFactory(threadPoolName)
    }

    constructor(corePoolSize: Int, threadFactory: ThreadFactory) : super(corePoolSize, threadFactory)
}
