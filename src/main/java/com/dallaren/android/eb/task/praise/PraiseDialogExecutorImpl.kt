/*
 * Implements b by handing every command to PrekScheduler.common().scheduleDirect instead of
 * running it on the calling thread.
 */
package com.dallaren.android.eb.task.praise

import com.bytedance.praisedialoglib.b.b
import com.dallaren.android.threadpool.PrekScheduler

class PraiseDialogExecutorImpl : b{
    override fun execute(command: Runnable) {
        PrekScheduler.common().scheduleDirect(command)
    }
}
