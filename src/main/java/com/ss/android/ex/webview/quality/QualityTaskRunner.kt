/*
 * Runs submitted functions one at a time on a serial pool built by ThreadPools2. runningCount
 * tracks tasks that are queued or running: submit increments it, and each Task decrements it when
 * its function ends. Once the count is above the cap, new work is dropped rather than queued.
 */
package com.ss.android.ex.webview.quality

import com.ss.android.ugc.aweme.thread.ThreadPoolParams
import com.ss.android.ugc.aweme.thread.ThreadPoolType
import com.ss.android.ugc.aweme.thread.ThreadPools2
import java.util.concurrent.ExecutorService
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.atomic.AtomicInteger

internal object QualityTaskRunner {
    private val executor: ExecutorService =
        ThreadPools2.newPool(ThreadPoolParams.builder(ThreadPoolType.SERIAL).build())
            .apply {
                (this as? ThreadPoolExecutor)?.allowCoreThreadTimeOut(false)
            }
    private val runningCount = AtomicInteger(0)

    fun submit(function: () -> Unit) {
        // drop the task when too many are pending
        if (runningCount.get() > 500) {
            return
        }
        runningCount.incrementAndGet()
        executor.execute(Task(function))
    }

    private class Task(private val function: () -> Unit) : Runnable {
        override fun run() {
            try {
                function()
            } catch (e: Throwable) {
                // failures of a task are ignored
            }
            // This runs after the catch, so the count also drops when the function throws, and
            // failures do not leak capacity.
            runningCount.decrementAndGet()

        }
    }
}
