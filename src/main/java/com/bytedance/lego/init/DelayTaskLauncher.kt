/*
 * Queues a lambda onto the single delay thread as a Runnable.
 */
package com.bytedance.lego.init

/**
 * 延迟task加载器.
 */
fun execute2(function: () -> Unit) {
    DelayTaskExecutor.threadPoolExecutor.execute(FunctionRunnable(function))
}
