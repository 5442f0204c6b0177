package com.bytedance.pthread.plugin.base.proxy

import android.os.HandlerThread
import com.bytedance.pthread.plugin.base.retryOOMLogic

open class PThreadHandlerThread: HandlerThread {

    constructor(name: String) : super(name)
    constructor(name: String, priority: Int) : super(name, priority)

    /**
     * After an OOM start() returns before the thread exists; the retry is posted.
     */
    @Synchronized
    override fun start() {
        retryOOMLogic {
            super.start()
        }

    }
}
