/*
 * IPrekScheduler singleton that adapts PrekThreadPool executors to RxJava Schedulers. Each wrapped
 * scheduler is created on first request and reused afterwards. The first call to common, io,
 * network or db therefore also initializes PrekThreadPool and its service lookup.
 */
package com.dallaren.android.threadpool

import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

object PrekSchedulerImpl : IPrekScheduler {
    /**
     * Lets Java callers reach the object as PrekSchedulerImpl.getInst().
     */
    @JvmStatic
    val inst: PrekSchedulerImpl
        get() = this

    /**
     * Kotlin lazy is synchronized by default, so concurrent first calls still create one
     * Scheduler.
     */
    private val COMMON: Scheduler by lazy { Schedulers.from(PrekThreadPool.common()) }

    private val IO: Scheduler by lazy { Schedulers.from(PrekThreadPool.io()) }

    /**
     * Uses RxJava's own computation scheduler, not PrekThreadPool.computation().
     */
    private val COMPUTATION: Scheduler by lazy { Schedulers.computation() }

    private val NETWORK: Scheduler by lazy { Schedulers.from(PrekThreadPool.network()) }

    private val DB: Scheduler by lazy { Schedulers.from(PrekThreadPool.db()) }

    /**
     * A getter rather than a cached value, so each call asks AndroidSchedulers again.
     */
    private val mainThread: Scheduler
        get() = AndroidSchedulers.mainThread()

    override fun common(): Scheduler {
        return COMMON
    }

    override fun io(): Scheduler {
        return IO
    }

    override fun db(): Scheduler {
        return DB
    }

    override fun computation(): Scheduler {
        return COMPUTATION
    }

    override fun network(): Scheduler {
        return NETWORK
    }

    override fun main(): Scheduler {
        return mainThread
    }
}
