/*
 * Adds Activity and Fragment extension functions that forward toast requests to
 * ExToastUtil.showToast. Each call passes the host Activity, a fixed int, and either a string
 * resource id or a literal message, with an optional drawable resource id.
 */
package com.selrirex.android.standard.ui.extension

import android.app.Activity
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import com.selrirex.android.standard.ui.ExToastUtil

/**
 * Returns the current configuration's orientation constant, for example
 * Configuration.ORIENTATION_PORTRAIT or ORIENTATION_LANDSCAPE, read fresh on each call.
 */
fun Activity.orientation(): Int = resources.configuration.orientation

/**
 * The plain, success, failed and warning families differ only in the int they forward: 0, 1, 2 and
 * 4. The drawable variants forward 0 plus the drawable id.
 */
fun Activity.showToast(@StringRes res: Int) = ExToastUtil.showToast(this, 0, res)

fun Activity.showToast(msg: String) = ExToastUtil.showToast(this, 0, msg)

fun Activity.showSuccessToast(@StringRes res: Int) = ExToastUtil.showToast(this, 1, res)

fun Activity.showSuccessToast(msg: String) = ExToastUtil.showToast(this, 1, msg)

fun Activity.showFailedToast(@StringRes res: Int) = ExToastUtil.showToast(this, 2, res)

fun Activity.showFailedToast(msg: String) = ExToastUtil.showToast(this, 2, msg)

fun Activity.showWarningToast(@StringRes res: Int) = ExToastUtil.showToast(this, 4, res)

fun Activity.showWarningToast(msg: String) = ExToastUtil.showToast(this, 4, msg)

fun Activity.showDrawableToast(msg: String, @DrawableRes drawable: Int) = ExToastUtil.showToast(this, 0, msg, drawable)

fun Activity.showDrawableToast(@StringRes res: Int, @DrawableRes drawable: Int) = ExToastUtil.showToast(this, 0, res, drawable)

/**
 * Fragment variants cast activity to a non-null Activity, so they must run while the fragment is
 * attached. While it is detached, activity is null and the cast throws.
 */
fun Fragment.showToast(@StringRes res: Int) = ExToastUtil.showToast(activity as Activity, 0, res)

fun Fragment.showToast(msg: String) = ExToastUtil.showToast(activity as Activity, 0, msg)

fun Fragment.showSuccessToast(@StringRes res: Int) = ExToastUtil.showToast(activity as Activity, 1, res)

fun Fragment.showSuccessToast(msg: String) = ExToastUtil.showToast(activity as Activity, 1, msg)

fun Fragment.showFailedToast(@StringRes res: Int) = ExToastUtil.showToast(activity as Activity, 2, res)

fun Fragment.showFailedToast(msg: String) = ExToastUtil.showToast(activity as Activity, 2, msg)

fun Fragment.showDrawableToast(@StringRes res: Int, @DrawableRes drawable: Int) =
        ExToastUtil.showToast(activity as Activity, 0, res, drawable)

fun Fragment.showDrawableToast(msg: String, @DrawableRes drawable: Int) = ExToastUtil.showToast(activity as Activity, 0, msg, drawable)
