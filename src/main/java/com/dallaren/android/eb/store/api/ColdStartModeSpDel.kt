/*
 * Exposes the IColdStartModeSp implementation found through the service manager as a singleton,
 * forwarding each call unchanged.
 */
package com.dallaren.android.eb.store.api

import android.content.Context
import com.bytedance.news.common.service.manager.ext.impl

object ColdStartModeSpDel: IColdStartModeSp {

    /**
     * Resolved once when the object is first used; the !! throws NullPointerException if no
     * implementation is registered.
     */
    private val delegate = impl(IColdStartModeSp::class)!!

    override fun init(context: Context) {
        delegate.init(context)
    }

    override fun isTaskMode(): Boolean {
        return delegate.isTaskMode()
    }

    override fun getWaitTime(): Int {
        return delegate.getWaitTime()
    }

    override fun setTaskMode(isTaskMode: Boolean): Boolean {
        return delegate.setTaskMode(isTaskMode)
    }

    override fun setWaitTime(waitTime: Int): Boolean {
        return delegate.setWaitTime(waitTime)
    }
}
