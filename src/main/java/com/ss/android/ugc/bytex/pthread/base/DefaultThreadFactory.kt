package com.ss.android.ugc.bytex.pthread.base

import com.ss.android.ugc.bytex.pthread.base.proxy.PthreadThread
import java.util.concurrent.ThreadFactory
import java.util.concurrent.atomic.AtomicInteger

/**
 * Makes the threads of a pool, named after the pool: "name-1", "name-2", ...
 */
class DefaultThreadFactory(private val poolName: String) : ThreadFactory {
    private val count = AtomicInteger()

    override fun newThread(r: Runnable): Thread {
        return PthreadThread(r, poolName + "-" + count.incrementAndGet())
    }
}
