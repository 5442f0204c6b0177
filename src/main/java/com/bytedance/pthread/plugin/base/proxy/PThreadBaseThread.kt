/*
 * Thread subclass whose constructors pass straight to Thread and whose start trims an idle pool
 * after an OutOfMemoryError.
 */
package com.bytedance.pthread.plugin.base.proxy

import com.bytedance.pthread.plugin.base.retryOOMLogic

/**
 * @Description 仅用于代理原本的Thread基类
 */
open class PThreadBaseThread : Thread {
    constructor(group: ThreadGroup?, target: Runnable?, name: String?, stackSize: Long) : super(
        group,
        target,
        name,
        stackSize
    )

    constructor(group: ThreadGroup?, target: Runnable?, name: String?) : super(
        group,
        target,
        name
    )

    constructor(group: ThreadGroup?, target: Runnable?) : super(group, target)

    constructor(group: ThreadGroup?, name: String?) : super(group, name)

    constructor(runnable: Runnable?, name: String?) : super(runnable, name)

    constructor(runnable: Runnable?) : super(runnable)

    constructor() : super()

    @Synchronized
    override fun start() {
        // After an OOM, start returns with the thread not yet running; the second start is posted
        // to the main looper after delayTime.
        retryOOMLogic {
            super.start()
        }
    }
}
