/*
 * A singleton that sends each toast call unchanged to the IExToastUtil implementation that the
 * service manager's impl lookup returns. Callers use this object instead of looking up the service
 * themselves, and every override reaches the same delegate.
 */
package com.selrirex.android.standard.ui

import android.app.Activity
import com.bytedance.news.common.service.manager.ext.impl

/**
 * Toast
 */
object ExToastUtilDel : IExToastUtil {

    /**
     * The delegate is looked up once, when the object is first used. The !! makes that first use
     * throw if no implementation is registered, so a later call never sees a null delegate.
     */
    private val delegate: IExToastUtil = impl(IExToastUtil::class)!!

    override fun showToast(type: Int, res: Int, drawable: Int) {
        delegate.showToast(type, res, drawable)
    }

    override fun showToast(type: Int, msg: String, drawable: Int) {
        delegate.showToast(type, msg, drawable)
    }

    override fun showToast(activity: Activity, type: Int, res: Int) {
        delegate.showToast(activity, type, res)
    }

    override fun showToast(res: Int) {
        delegate.showToast(res)
    }

    override fun showToast(activity: Activity, res: Int) {
        delegate.showToast(activity, res)
    }

    override fun showToast(msg: String) {
        delegate.showToast(msg)
    }

    override fun showToast(activity: Activity, msg: String) {
        delegate.showToast(activity, msg)
    }

    override fun showToast(activity: Activity, type: Int, res: Int, drawable: Int) {
        delegate.showToast(activity, type, res, drawable)
    }

    /**
     * This override inherits the interface defaults, so callers can leave out drawable (-1) and
     * priority (0).
     */
    override fun showToast(
        activity: Activity, type: Int, msg: String, drawable: Int, priority: Int
    ) {
        delegate.showToast(activity, type, msg, drawable, priority)
    }

    override fun showToastHighPriority(msg: String, type: Int) {
        delegate.showToastHighPriority(msg, type)
    }

    override fun removeActivityToast(activity: Activity) {
        delegate.removeActivityToast(activity)
    }

}
