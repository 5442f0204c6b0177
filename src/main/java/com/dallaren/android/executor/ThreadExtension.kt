/*
 * Top-level helpers that hand a block, wrapped in FunctionRunnable, to an executor or scheduler;
 * ioThread and ioThreadSubmit share SB.
 */
package com.dallaren.android.executor

import android.os.Looper
import com.bytedance.common.utility.m
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.Future
import java.util.concurrent.TimeUnit

fun ioThread(block: () -> Unit) {
    com.bytedance.common.utility.b.a.SB.execute(FunctionRunnable(block))
}

fun ioThreadSubmit(block: () -> Unit): Future<*> {
    // Returns the Future, so the caller can wait on the block or cancel it.
    return com.bytedance.common.utility.b.a.SB.submit(FunctionRunnable(block))
}

fun newThread(block: () -> Unit) {
    com.bytedance.common.utility.b.a.Sz.execute(FunctionRunnable(block))
}

fun uiThread(block: () -> Unit) {
    // When m.lb() is true, the block runs synchronously on the calling thread; otherwise it is
    // posted to the main scheduler.
    if (m.lb()) {
        block()
    } else {
        AndroidSchedulers.mainThread().scheduleDirect(FunctionRunnable(block))
    }
}

fun uiThreadDelay(delay: Long, unit: TimeUnit = TimeUnit.MILLISECONDS, block: () -> Unit) {
    // Always posts, even when called from the main thread; delay is in milliseconds unless unit
    // says otherwise.
    AndroidSchedulers.mainThread().scheduleDirect(FunctionRunnable(block), delay, unit)
}

fun handlerThread(looper: Looper, block: () -> Unit) {
    AndroidSchedulers.from(looper).scheduleDirect(FunctionRunnable(block))
}

fun computationThread(block: () -> Unit) {
    com.bytedance.common.utility.b.a.SA.execute(FunctionRunnable(block))
}
