/*
 * Configures the ThreadPools2 library and exposes its executors through the IPrekThreadPool
 * interface as one shared object. init writes global state on ThreadPools2: the config built from
 * the debug flag, and a ThreadPoolMonitor. Every accessor then obtains its executor from
 * ThreadPools2. io, network and db resolve to one executor, and common and computation to another.
 * scheduled and serial request a new pool on each call.
 */
package com.dallaren.android.threadpool

import com.ss.android.ugc.aweme.thread.ThreadConfig
import com.ss.android.ugc.aweme.thread.ThreadPoolParams
import com.ss.android.ugc.aweme.thread.ThreadPoolType
import com.ss.android.ugc.aweme.thread.ThreadPools2
import java.util.concurrent.ExecutorService
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit

object PrekThreadPoolImpl : IPrekThreadPool {

    /**
     * Keyword list passed to setFilterKeywords: an anonymous ArrayList subclass with capacity 16
     * whose init block adds its single entry.
     */
    private val MONITOR_WHITE_LIST: ArrayList<String> = object :
        ArrayList<String>(16) {
        init {
            add("com.crashlytics.android.core")
        }
    }

    /**
     * Returns the object itself so Java code can reach it through a static call.
     */
    @JvmStatic
    fun getInst(): PrekThreadPoolImpl = this


    /**
     * Debug mode sets much tighter limits. Short and medium timeouts are 1000 ms and long is 60000
     * ms, against 300000, 300000 and 900000 ms in release.
     */
    override fun init(debug: Boolean) {
        val poolList: ArrayList<ThreadPoolType> = ArrayList()
        // Debug registers five pool types, while release registers only IO and DEFAULT, the two
        // types behind every shared accessor below.
        if (debug) {
            poolList.add(ThreadPoolType.IO)
            poolList.add(ThreadPoolType.DEFAULT)
            poolList.add(ThreadPoolType.BACKGROUND)
            poolList.add(ThreadPoolType.SERIAL)
            poolList.add(ThreadPoolType.FIXED)
        } else {
            poolList.add(ThreadPoolType.IO)
            poolList.add(ThreadPoolType.DEFAULT)
        }

        // Thread pool config: pool types, monitor white list and time limits in milliseconds
        ThreadPools2.config = ThreadConfig.builder()
            .setDebugMode(debug)
            .setThreadTypes(poolList)
            .setFilterKeywords(MONITOR_WHITE_LIST)
            .setShortTimeout(
                if (debug) TimeUnit.SECONDS.toMillis(1)
                else TimeUnit.MINUTES.toMillis(5)
            )
            .setMediumTimeout(
                if (debug) TimeUnit.SECONDS.toMillis(1)
                else TimeUnit.MINUTES.toMillis(5)
            )
            .setLongTimeout(if (debug) TimeUnit.MINUTES.toMillis(1) else TimeUnit.MINUTES.toMillis(15))
            .build()

        // Replaces any monitor already set on ThreadPools2 each time init runs.
        ThreadPools2.monitor = ThreadPoolMonitor()
    }

    override fun common(): ExecutorService {
        return ThreadPools2.getDefaultExecutor()
    }

    /**
     * io, network and db all are the shared io pool, as common and computation both are the
     * shared default pool.
     */
    override fun io(): ExecutorService = ThreadPools2.getIoExecutor()

    override fun network(): ExecutorService = ThreadPools2.getIoExecutor()

    override fun db(): ExecutorService = ThreadPools2.getIoExecutor()

    override fun computation(): ExecutorService = ThreadPools2.getDefaultExecutor()

    /**
     * Calls newPool on every invocation with a pool size of 1 and casts the result.
     */
    override fun scheduled(): ExecutorService {
        return ThreadPools2.newPool(
            ThreadPoolParams.builder(ThreadPoolType.SCHEDULED).setPoolSize(1).build()
        ) as ScheduledExecutorService
    }

    override fun serial(): ExecutorService {
        return ThreadPools2.newPool(
            ThreadPoolParams.builder(ThreadPoolType.SERIAL).build()
        ) as ScheduledExecutorService
    }


}
