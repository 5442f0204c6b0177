/*
 * Runs tracking work on a serial pool and records the thread that ran the latest task as the
 * owner; other classes check it through isOwnerThread. A task posted from the owner runs inline.
 * Others are queued, unless more than 500 are pending, in which case they are dropped without
 * notice. A Throwable from a task goes to reportInnerError and does not propagate.
 */
package com.dallaren.quality.core

import com.ss.android.ugc.aweme.thread.ThreadPoolParams
import com.ss.android.ugc.aweme.thread.ThreadPoolType
import com.ss.android.ugc.aweme.thread.ThreadPools2
import java.util.concurrent.ExecutorService
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicReference

object TrackerExecutor {
    private val executor: ExecutorService = ThreadPools2.newPool(
        ThreadPoolParams.builder(ThreadPoolType.SERIAL).build()
    ).apply {
        if (this is ThreadPoolExecutor) {
            allowCoreThreadTimeOut(false)
        }
    }

    /**
     * Until the first task runs, this is null, so isOwnerThread is false on every thread.
     */
    private val ownerThread = AtomicReference<Thread?>(null)
    internal val pendingCount = AtomicInteger(0)

    fun isOwnerThread(): Boolean {
        return Thread.currentThread() == ownerThread.get()
    }

    fun post(task: () -> Unit) {
        if (isOwnerThread()) {
            runTask(task)
            return
        }
        // Drop the task once too many are still queued
        if (pendingCount.get() > 500) {
            return
        }
        pendingCount.incrementAndGet()
        executor.execute(Task(task))
    }

    private fun runTask(task: () -> Unit) {
        try {
            // If the pool switches threads, the previous thread stops passing isOwnerThread.
            if (ownerThread.get() != Thread.currentThread()) {
                ownerThread.set(Thread.currentThread())
            }
            task()
        } catch (e: Throwable) {
            QualityTracker.reportInnerError(e)
        }
    }

    private class Task(private val task: () -> Unit): Runnable {
        override fun run() {
            runTask(task)
            // runTask catches every Throwable, so this decrement runs after each queued task.
            pendingCount.decrementAndGet()
        }
    }
}
