/*
 * Service contract for a set of named ExecutorService pools plus an init that takes a debug flag.
 * PrekSchedulerImpl wraps the common, io, network and db pools as RxJava schedulers.
 */
package com.dallaren.android.threadpool

import com.bytedance.news.common.service.manager.IService
import java.util.concurrent.ExecutorService

interface IPrekThreadPool: IService {
    fun init(isDebug: Boolean)
    fun common(): ExecutorService
    fun db(): ExecutorService
    fun scheduled(): ExecutorService
    fun io(): ExecutorService
    fun computation(): ExecutorService
    fun network(): ExecutorService
    fun serial(): ExecutorService
}
