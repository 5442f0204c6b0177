/*
 * Declares the toast service as an IService so that an implementation can be looked up at runtime.
 * The overloads take either a String or an Int res, and some also take an Activity, a type or a
 * drawable.
 */
package com.selrirex.android.standard.ui

import android.app.Activity
import com.bytedance.news.common.service.manager.IService

/**
 * Toast
 */
interface IExToastUtil : IService {

    fun showToast(type: Int, res: Int, drawable: Int)

    fun showToast(type: Int, msg: String, drawable: Int)

    fun showToast(activity: Activity, type: Int, res: Int)

    fun showToast(res: Int)

    fun showToast(activity: Activity, res: Int)

    fun showToast(msg: String)

    fun showToast(activity: Activity, msg: String)

    fun showToast(activity: Activity, type: Int, res: Int, drawable: Int)

    /**
     * Declared defaults let callers leave out drawable and priority.
     */
    fun showToast(activity: Activity, type: Int, msg: String, drawable: Int = -1, priority: Int = 0)

    fun showToastHighPriority(msg: String, type: Int = 0)

    fun removeActivityToast(activity: Activity)
}
