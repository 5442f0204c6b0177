/*
 * Holds a lazily built pool with one core thread, one maximum thread and an unbounded queue, so
 * submitted tasks run one at a time, in submission order, on a thread named A-DelayTaskThread.
 */
package com.bytedance.lego.init

import com.ss.android.ugc.bytex.pthread.base.proxy.PThreadPoolExecutor
import com.ss.android.ugc.bytex.pthread.base.proxy.PthreadThread
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadFactory
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

/**
 * 延迟task执行器.
 */
object DelayTaskExecutor {

    internal val threadPoolExecutor: ThreadPoolExecutor by lazy {
        PThreadPoolExecutor(
            1,
            1,
            0L,
            TimeUnit.MILLISECONDS,
            LinkedBlockingQueue(),
            ThreadFactory {
                PthreadThread(it, "A-DelayTaskThread")
            }
        )
    }
}
