/*
 * Stateless singleton Runnable, so the same instance can be submitted to any executor.
 */
package com.dallaren.android.eb.lifecycle

import com.bytedance.lego.init.InitScheduler

/**
 * 在线程池中触发 Lego 初始化任务
 */
object ProcessInitTask : Runnable{
    override fun run() {
        InitScheduler.initTasks()
    }
}
