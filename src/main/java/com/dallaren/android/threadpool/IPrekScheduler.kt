package com.dallaren.android.threadpool

import com.bytedance.news.common.service.manager.IService
import io.reactivex.Scheduler

/**
 * The app's Rx schedulers, each backed by one of its thread pools.
 */
interface IPrekScheduler : IService {
    fun common(): Scheduler
    fun io(): Scheduler
    fun db(): Scheduler
    fun computation(): Scheduler
    fun network(): Scheduler
    fun main(): Scheduler
}
