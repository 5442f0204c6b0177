package com.bytedance.pthread.plugin.base.proxy

import android.os.HandlerThread
import com.bytedance.pthread.plugin.base.retryOOMLogicWithReturn

open class PThreadHandlerThread: HandlerThread {

    constructor(name: String) : super(name)
    constructor(name: String, priority: Int) : super(name, priority)

    /**
     * After an OOM the start is retried once on this thread after delayTime, so start() returns
     * with the thread running, for getLooper() to wait on, or throws the second OOM.
     */
    @Synchronized
    override fun start() {
        retryOOMLogicWithReturn {
            super.start()
        }

    }
}
