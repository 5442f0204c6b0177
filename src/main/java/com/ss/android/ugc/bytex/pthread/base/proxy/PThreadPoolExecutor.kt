/*
 * Wraps ThreadPoolExecutor. When PthreadUtil.isEnableHook is on, each of the four constructors
 * lets idle core threads die, registers the pool in PThreadThreadPoolCache, and swaps a JDK
 * default thread factory for a DefaultThreadFactory carrying the pool's name. With the hook on,
 * execute and both submit overloads catch OutOfMemoryError from the base pool and retry on an
 * executor from PThreadThreadPoolCache.findFreeExecutor. shutdown, shutdownNow and finalize take
 * the pool back out of that cache, so registration lasts from construction to shutdown. With the
 * hook off, construction and task entry fall back to the base behaviour.
 */
package com.ss.android.ugc.bytex.pthread.base.proxy

import com.ss.android.ugc.bytex.pthread.base.DefaultThreadFactory
import com.bytedance.pthread.plugin.base.PThreadThreadPoolCache
import com.ss.android.ugc.bytex.pthread.base.PthreadUtil
import java.util.concurrent.BlockingQueue
import java.util.concurrent.Callable
import java.util.concurrent.Future
import java.util.concurrent.RejectedExecutionHandler
import java.util.concurrent.ThreadFactory
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import kotlin.math.max

open class PThreadPoolExecutor : ThreadPoolExecutor {
    /**
     * Taken from PthreadUtil.getDefaultThreadName() once per pool. Kotlin runs this initializer
     * after the super constructor and before each constructor body, so the name is ready for the
     * logs and for the DefaultThreadFactory set there.
     */
    val threadPoolName: String = PthreadUtil.getDefaultThreadName()

    /**
     * The four constructors share one body. With the hook on and core timeout off, keep-alive
     * becomes max(30, current seconds): 0 becomes 30 s, 60 s stays 60 s, and 500 ms reads as 0 s
     * and so becomes 30 s.
     */
    constructor(
            corePoolSize: Int,
            maximumPoolSize: Int,
            keepAliveTime: Long,
            unit: TimeUnit,
            workQueue: BlockingQueue<Runnable>
    ) : super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue) {
        if (PthreadUtil.isEnableHook) {
            if (!allowsCoreThreadTimeOut()) {
                // Raised before allowCoreThreadTimeOut(true), which throws
                // IllegalArgumentException for a keep-alive of zero; the 30-second floor keeps an
                // executor built with keepAliveTime 0 from failing here.
                setKeepAliveTime(max(30L, getKeepAliveTime(TimeUnit.SECONDS)), TimeUnit.SECONDS)
                allowCoreThreadTimeOut(true)
                PthreadUtil.log(TAG, "change thread pool allowsCoreThreadTimeOut threadPoolName=$threadPoolName, getKeepAliveTime=${getKeepAliveTime(TimeUnit.SECONDS)}")
            } else {
                PthreadUtil.log(TAG, "no change threadPoolName=$threadPoolName, getKeepAliveTime=${getKeepAliveTime(TimeUnit.SECONDS)}")
            }
            // Registers this pool so findFreeExecutor, called from another pool's failed execute
            // or submit, can pick it to run tasks that pool could not start.
            PThreadThreadPoolCache.addCache(this)
            // Matches factory classes nested in java.util.concurrent.Executors, which the base
            // constructors without a ThreadFactory argument install; a caller's own factory keeps
            // its thread names.
            if (threadFactory.javaClass.name.startsWith("java.util.concurrent.Executors")) {
                this.setThreadFactory(DefaultThreadFactory(threadPoolName))
            }
        }
    }

    /**
     * Same setup as the first constructor, with the caller's rejection handler passed to the base
     * class.
     */
    constructor(
            corePoolSize: Int,
            maximumPoolSize: Int,
            keepAliveTime: Long,
            unit: TimeUnit,
            workQueue: BlockingQueue<Runnable>,
            handler: RejectedExecutionHandler
    ) : super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, handler) {
        if (PthreadUtil.isEnableHook) {
            if (!allowsCoreThreadTimeOut()) {
                setKeepAliveTime(max(30L, getKeepAliveTime(TimeUnit.SECONDS)), TimeUnit.SECONDS)
                allowCoreThreadTimeOut(true)
                PthreadUtil.log(TAG, "change thread pool allowsCoreThreadTimeOut threadPoolName=$threadPoolName, getKeepAliveTime=${getKeepAliveTime(TimeUnit.SECONDS)}")
            } else {
                PthreadUtil.log(TAG, "no change threadPoolName=$threadPoolName, getKeepAliveTime=${getKeepAliveTime(TimeUnit.SECONDS)}")
            }
            PThreadThreadPoolCache.addCache(this)
            if (threadFactory.javaClass.name.startsWith("java.util.concurrent.Executors")) {
                this.setThreadFactory(DefaultThreadFactory(threadPoolName))
            }
        }
    }

    /**
     * Same setup; the passed factory is replaced only if its class comes from
     * java.util.concurrent.Executors, such as the one from Executors.defaultThreadFactory().
     */
    constructor(
            corePoolSize: Int,
            maximumPoolSize: Int,
            keepAliveTime: Long,
            unit: TimeUnit,
            workQueue: BlockingQueue<Runnable>,
            threadFactory: ThreadFactory
    ) : super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, threadFactory) {
        if (PthreadUtil.isEnableHook) {
            if (!allowsCoreThreadTimeOut()) {
                setKeepAliveTime(max(30L, getKeepAliveTime(TimeUnit.SECONDS)), TimeUnit.SECONDS)
                allowCoreThreadTimeOut(true)
                PthreadUtil.log(TAG,"change thread pool allowsCoreThreadTimeOut threadPoolName=$threadPoolName, getKeepAliveTime=${getKeepAliveTime(TimeUnit.SECONDS)}")
            } else {
                PthreadUtil.log(TAG,"no change threadPoolName=$threadPoolName, getKeepAliveTime=${getKeepAliveTime(TimeUnit.SECONDS)}")
            }
            PThreadThreadPoolCache.addCache(this)
            if (this.threadFactory.javaClass.name.startsWith("java.util.concurrent.Executors")) {
                this.threadFactory = (DefaultThreadFactory(threadPoolName))
            }
        }
    }

    /**
     * Same as the previous constructor, also passing a rejection handler.
     */
    constructor(
            corePoolSize: Int,
            maximumPoolSize: Int,
            keepAliveTime: Long,
            unit: TimeUnit,
            workQueue: BlockingQueue<Runnable>,
            threadFactory: ThreadFactory,
            handler: RejectedExecutionHandler
    ) : super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, threadFactory, handler) {
        if (PthreadUtil.isEnableHook) {
            if (!allowsCoreThreadTimeOut()) {
                setKeepAliveTime(max(30L, getKeepAliveTime(TimeUnit.SECONDS)), TimeUnit.SECONDS)
                allowCoreThreadTimeOut(true)
                PthreadUtil.log(TAG,"change thread pool allowsCoreThreadTimeOut threadPoolName=$threadPoolName, getKeepAliveTime=${getKeepAliveTime(TimeUnit.SECONDS)}")
            } else {
                PthreadUtil.log(TAG,"no change threadPoolName=$threadPoolName, getKeepAliveTime=${getKeepAliveTime(TimeUnit.SECONDS)}")
            }
            PThreadThreadPoolCache.addCache(this)
            if (this.threadFactory.javaClass.name.startsWith("java.util.concurrent.Executors")) {
                this.threadFactory = DefaultThreadFactory(threadPoolName)
            }
        }
    }

    /**
     * Only OutOfMemoryError is caught, so a RejectedExecutionException thrown by the rejection
     * handler still reaches the caller unchanged.
     */
    override fun execute(command: Runnable?) {
        if (PthreadUtil.isEnableHook) {
            try {
                super.execute(command)
            } catch (e: OutOfMemoryError) {
                // Thread creation failed: hand the task to another cached pool if one is free
                val executor = PThreadThreadPoolCache.findFreeExecutor()
                // When the cache has no free executor, the failure is rethrown as a new
                // OutOfMemoryError carrying only the original message.
                if (executor == null) {
                    throw OutOfMemoryError(e.localizedMessage)
                } else {
                    // The task now runs on the other pool, so that pool's threads and rejection
                    // handler apply to it instead of this one's.
                    executor.execute(command)
                }
            }
        } else {
            super.execute(command)
        }
    }

    /**
     * Snapshot of the base pool's queue. Tasks may be added or taken right after it is read, and
     * it can be true while running tasks still execute.
     */
    val isWorkQueueEmpty: Boolean
        get() = queue.isEmpty()

    override fun shutdown() {
        // Deregisters after the base shutdown, so findFreeExecutor no longer offers this pool;
        // tasks already queued here still finish.
        super.shutdown()
        PThreadThreadPoolCache.removeCache(this)
    }

    override fun shutdownNow(): MutableList<Runnable> {
        // Deregisters before the base call, which then interrupts workers and returns the tasks
        // that never started.
        PThreadThreadPoolCache.removeCache(this)
        return super.shutdownNow()
    }

    /**
     * Same fallback as execute; the Future returned comes from whichever pool accepted the task.
     */
    override fun submit(task: Runnable?): Future<*> {
        if (PthreadUtil.isEnableHook) {
            try {
                return super.submit(task)
            } catch (e: OutOfMemoryError) {
                val executor = PThreadThreadPoolCache.findFreeExecutor()
                // A null from findFreeExecutor falls through the elvis operator to the throw,
                // giving the same error as execute.
                return executor?.submit(task) ?: throw java.lang.OutOfMemoryError(e.localizedMessage)
            }
        } else {
            return super.submit(task)
        }
    }

    /**
     * Callable form of the fallback above; the result type T is kept through the retry.
     */
    override fun <T : Any?> submit(task: Callable<T>?): Future<T> {
        if (PthreadUtil.isEnableHook) {
            try {
                return super.submit(task)
            } catch (e: java.lang.OutOfMemoryError) {
                val executor = PThreadThreadPoolCache.findFreeExecutor()
                return executor?.submit(task) ?: throw java.lang.OutOfMemoryError(e.localizedMessage)
            }
        } else {
            return super.submit(task)
        }
    }

    /**
     * Runs when the garbage collector finalizes the pool: it shuts the pool down, which also
     * deregisters it, then calls removeCache again.
     */
    protected override fun finalize() {
        super.finalize()
        shutdown()
        PThreadThreadPoolCache.removeCache(this)
    }

    /**
     * The base text looks like "<class>@<hash>[Running, pool size = 2, active threads = 1, queued
     * tasks = 0, completed tasks = 5]". The part before the first "[" is swapped for
     * threadPoolName, giving "<name> [Running, pool size = 2, ...]". If the base text had no "[",
     * getOrNull(1) yields null and the result ends in " [null".
     */
    open override fun toString(): String {
        val id = super.toString()
        return threadPoolName + " [" + id.split("[").getOrNull(1)
    }

    companion object {
        /**
         * Log tag passed to PthreadUtil.log by every constructor.
         */
        const val TAG = "PThreadPoolExecutor"
    }
}
