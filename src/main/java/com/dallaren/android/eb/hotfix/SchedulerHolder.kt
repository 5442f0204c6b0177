/*
 * Holds three RxJava Function objects that ignore the Scheduler they receive and return one from
 * PrekScheduler instead. IoSchedulerFunction returns the io scheduler, while
 * CommonSchedulerFunction and CommonSchedulerWrapper both return the common one.
 * Function<Scheduler, Scheduler> is the handler type RxJavaPlugins takes for scheduler overrides.
 * Each nested object has its own changeQuickRedirect, which shadows the outer one.
 */
package com.dallaren.android.eb.hotfix

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.dallaren.android.threadpool.PrekScheduler
import io.reactivex.Scheduler
import io.reactivex.functions.Function

object SchedulerHolder {

    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    object IoSchedulerFunction : Function<Scheduler, Scheduler> {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        /**
         * The incoming scheduler is ignored. Every call returns PrekScheduler.io() unless
         * PatchProxy supplies a result first.
         */
        override fun apply(t: Scheduler): Scheduler {
            val proxyResult = PatchProxy.proxy(arrayOf<Any?>(t), this, changeQuickRedirect, false, 5154)
            if (proxyResult.isSupported) return proxyResult.result as Scheduler
            return PrekScheduler.io()
        }
    }

    object CommonSchedulerFunction : Function<Scheduler, Scheduler> {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        override fun apply(t: Scheduler): Scheduler {
            val proxyResult = PatchProxy.proxy(arrayOf<Any?>(t), this, changeQuickRedirect, false, 5155)
            if (proxyResult.isSupported) return proxyResult.result as Scheduler
            return PrekScheduler.common()
        }
    }

    object CommonSchedulerWrapper : Function<Scheduler, Scheduler> {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        /**
         * Has the same body as CommonSchedulerFunction but its own field and index 5156, so
         * PatchProxy can replace each of the two separately.
         */
        override fun apply(t: Scheduler): Scheduler {
            val proxyResult = PatchProxy.proxy(arrayOf<Any?>(t), this, changeQuickRedirect, false, 5156)
            if (proxyResult.isSupported) return proxyResult.result as Scheduler
            return PrekScheduler.common()
        }
    }

}
