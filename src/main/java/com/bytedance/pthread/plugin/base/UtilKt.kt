/*
 * On OutOfMemoryError, both helpers trim one idle pool and run the block once more after delayTime
 * milliseconds.
 */
package com.bytedance.pthread.plugin.base

var delayTime = 100L;

fun retryOOMLogic(normalLogic : () -> Unit) {
    try {
        normalLogic()
    }catch (oom : OutOfMemoryError) {
            PThreadThreadPoolCache.trimEmptyPool()
        // 缩容后延迟重试，避免本次直接崩溃
        PThreadThreadPoolCache.mainThreadHandler.postDelayed({
            normalLogic()
        }, delayTime)
    }
}

fun <T> retryOOMLogicWithReturn(normalLogic : () -> T) : T {
    return try {
        normalLogic()
    } catch (oom : OutOfMemoryError) {
            PThreadThreadPoolCache.trimEmptyPool()
            Thread.sleep(delayTime)
            normalLogic()
    }
}
