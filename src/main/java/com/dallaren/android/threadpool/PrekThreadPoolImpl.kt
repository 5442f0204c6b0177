package com.dallaren.android.threadpool

import com.ss.android.ugc.aweme.thread.ThreadPoolType
import com.ss.android.ugc.aweme.thread.f
import com.ss.android.ugc.aweme.thread.g
import com.ss.android.ugc.aweme.thread.h
import java.util.concurrent.ExecutorService
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit

/**
 * Singleton; getInst() returns this same object so Java callers share one instance.
 */
object PrekThreadPoolImpl : IPrekThreadPool {

    /**
     * Package prefixes passed to the config builder as the monitor white list; holds one entry,
     * capacity 16.
     */
    private val MONITOR_WHITE_LIST: ArrayList<String> = object :
        ArrayList<String>(16) {
        init {
            add("com.crashlytics.android.core")
        }
    }

    @JvmStatic
    fun getInst(): PrekThreadPoolImpl = this


    /**
     * Debug registers five pool types with short limits (1 s, 1 s, 1 min); release registers only
     * IO and DEFAULT with 5 min, 5 min and 15 min.
     */
    override fun init(debug: Boolean) {
        val poolList: ArrayList<ThreadPoolType> = ArrayList()
        if (debug) {
            poolList.add(ThreadPoolType.IO)
            poolList.add(ThreadPoolType.DEFAULT)
            poolList.add(ThreadPoolType.BACKGROUND)
            poolList.add(ThreadPoolType.SERIAL)
            poolList.add(ThreadPoolType.FIXED)
        } else {
            poolList.add(ThreadPoolType.IO)
            poolList.add(ThreadPoolType.DEFAULT)
        }

        // Thread pool config: pool types, monitor white list and time limits in milliseconds
        f.dXX = g.aJc()
            .gW(debug)
            .bS(poolList)
            .bT(MONITOR_WHITE_LIST)
            .eM(
                if (debug) TimeUnit.SECONDS.toMillis(1)
                else TimeUnit.MINUTES.toMillis(5)
            )
            .eN(
                if (debug) TimeUnit.SECONDS.toMillis(1)
                else TimeUnit.MINUTES.toMillis(5)
            )
            .eO(if (debug) TimeUnit.MINUTES.toMillis(1) else TimeUnit.MINUTES.toMillis(15))
            .aJd()

        f.dXY = ThreadPoolMonitor()
    }

    override fun common(): ExecutorService {
        return f.aIT()
    }

    /**
     * io, network and db all come from the same f.yD() call, as common and computation both come
     * from f.aIT().
     */
    override fun io(): ExecutorService = f.yD()

    override fun network(): ExecutorService = f.yD()

    override fun db(): ExecutorService = f.yD()

    override fun computation(): ExecutorService = f.aIT()

    /**
     * The result is cast, so a returned executor that is not a ScheduledExecutorService throws
     * ClassCastException.
     */
    override fun scheduled(): ExecutorService {
        return f.b(
            h.a(ThreadPoolType.SCHEDULED).oA(1).aJe()
        ) as ScheduledExecutorService
    }

    override fun serial(): ExecutorService {
        return f.b(
            h.a(ThreadPoolType.SERIAL).aJe()
        ) as ScheduledExecutorService
    }


}
