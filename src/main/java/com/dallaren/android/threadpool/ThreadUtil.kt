/*
 * Top-level helpers, exposed to Java as ThreadUtil. Each wraps a lambda in FunctionRunnable and
 * hands it to either the main scheduler or the shared IO executor.
 */
@file:JvmName("ThreadUtil")

package com.dallaren.android.threadpool

import com.bytedance.common.utility.m

/**
 * When m.lb() returns true the block runs synchronously before this returns; otherwise it is
 * queued and runs later.
 */
fun uiThread(block: () -> Unit) {
    // already on the main thread: run directly
    if (m.lb()) {
        block()
    } else {
        PrekScheduler.main().scheduleDirect(
            FunctionRunnable(
                block
            )
        )
    }
}

/**
 * Always dispatches asynchronously to PrekThreadPool.io(), never on the calling thread.
 */
fun ioThread(block: () -> Unit) {
    PrekThreadPool.io().execute(
        FunctionRunnable(
            block
        )
    )
}
