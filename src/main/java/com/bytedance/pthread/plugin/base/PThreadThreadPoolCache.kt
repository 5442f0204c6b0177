/*
 * Keeps soft references to registered pools and, among live pools with an empty queue and an idle
 * thread, picks the one with the most free capacity. findFreeExecutor returns that pool.
 * trimEmptyPool cuts its keep-alive to one nanosecond and enables core-thread timeout so idle
 * threads exit, then restores both settings 10 ms later on the main looper. Both calls report the
 * chosen pool, every candidate and a Throwable holding the caller's stack to
 * onPThreadRetchListener.
 */
package com.bytedance.pthread.plugin.base

import android.os.Handler
import android.os.Looper
import android.util.Log
import com.ss.android.ugc.bytex.pthread.base.proxy.PThreadPoolExecutor
import java.lang.ref.SoftReference
import java.util.concurrent.TimeUnit

object PThreadThreadPoolCache {
    private const val TAG = "PThreadThreadPoolCache"

    // 软引用
    private val mCache = mutableListOf<SoftReference<PThreadPoolExecutor>>()

    // Pools whose keep-alive and core timeout restore is still pending
    private val mTrimmingPools = mutableSetOf<PThreadPoolExecutor>()

    val mainThreadHandler = Handler(Looper.getMainLooper())

    @Synchronized
    private fun getHasFreePoolList(): List<PThreadPoolExecutor> {
        val result = mutableListOf<PThreadPoolExecutor>()
        mCache.iterator().forEach {
            // 软引用已被回收，直接跳过
            val pthreadPoolExecutor = it.get() ?: return@forEach
            // A pool qualifies only if it is running, has no queued work and has at least one idle
            // thread.
            if (pthreadPoolExecutor.isShutdown || pthreadPoolExecutor.isTerminated || pthreadPoolExecutor.isTerminating || !pthreadPoolExecutor.isWorkQueueEmpty || pthreadPoolExecutor.activeCount >= pthreadPoolExecutor.poolSize) {
                return@forEach
            }

            result.add(pthreadPoolExecutor)
        }

        // 从大到小排个顺序，调用方后续需要拿第一个就拿到了空闲能力最多的线程池
        result.sortWith(FreeCapacityComparator)
        return result
    }

    @Synchronized
    fun addCache(executorService: PThreadPoolExecutor) {
        // Dropping any earlier entry first keeps each executor in the list at most once.
        removeCache(executorService)
        mCache.add(SoftReference(executorService))
    }

    /**
     * 找到一个空闲的线程池
     */
    fun findFreeExecutor(): PThreadPoolExecutor? {
        val list = getHasFreePoolList()
        val result = list.getOrNull(0)
        val exception = Throwable()
        onPThreadRetchListener?.invoke(true, result?.toString(), list.map { it.toString() }, exception)
        return result
    }

    @Synchronized
    fun removeCache(executorService: PThreadPoolExecutor) {
        val iterator = mCache.iterator()
        while (iterator.hasNext()) {
            if (iterator.next().get() == executorService) {
                iterator.remove()
            }
        }
    }

   // 缩容
    fun trimEmptyPool() {
        val list = getHasFreePoolList()
        val targetExecutor = list.getOrNull(0)
        val exception = Throwable()
        // add returns false if the pool is already being trimmed, so that case skips straight to
        // the listener.
        if (targetExecutor != null && synchronized(mTrimmingPools) { mTrimmingPools.add(targetExecutor) }) {
            val keepAliveNeedChangeTime = 1L
            val keepAliveNeedChangeTimeUnit = TimeUnit.NANOSECONDS

            val keepAliveTime = targetExecutor.getKeepAliveTime(TimeUnit.NANOSECONDS)
            val allowsCoreThreadTimeOut = targetExecutor.allowsCoreThreadTimeOut()
            Log.d(TAG, "before trimEmptyPool this=${targetExecutor.threadPoolName}, activeCount=${targetExecutor.activeCount}, poolSize=${targetExecutor.poolSize}, keepAliveTime=${keepAliveTime}, allowsCoreThreadTimeOut=$allowsCoreThreadTimeOut")
            // 缩短线程存活时间并允许核心线程超时，让空闲线程尽快被回收
            targetExecutor.setKeepAliveTime(keepAliveNeedChangeTime, keepAliveNeedChangeTimeUnit)
            // Switching to false first makes the next call a change of value even when core
            // timeout was already on.
            if (allowsCoreThreadTimeOut) {
                targetExecutor.allowCoreThreadTimeOut(false)
            }
            targetExecutor.allowCoreThreadTimeOut(true)
            // 10ms 后恢复backup时间,allowCoreThreadTimeOut
            mainThreadHandler.postDelayed({
                // A zero keep-alive is never written back; 60 seconds is used instead, before core
                // timeout returns to its saved value.
                if (keepAliveTime != 0L) {
                    targetExecutor.setKeepAliveTime(keepAliveTime, TimeUnit.NANOSECONDS)
                } else {
                    targetExecutor.setKeepAliveTime(60L, TimeUnit.SECONDS)
                }
                targetExecutor.allowCoreThreadTimeOut(allowsCoreThreadTimeOut)
                synchronized(mTrimmingPools) { mTrimmingPools.remove(targetExecutor) }
                Log.d(TAG, "trimEmptyPool after activeCount=${targetExecutor.activeCount}, poolSize=${targetExecutor.poolSize}")
            }, 10L)
        }
        onPThreadRetchListener?.invoke(false, targetExecutor?.toString(), list.map { it.toString() }, exception)
    }

    var onPThreadRetchListener: ((findThreadPool: Boolean, result: String?, resultList: List<String>, t: Throwable?) -> Unit)? = null
}
