package com.selrirex.android.standard.ui.extension

import android.app.Activity
import androidx.annotation.StringRes
import com.selrirex.android.standard.ui.ExToastUtil

/**
 * A plain toast (style 0) on the given activity, for callers that name the activity themselves
 * (a listener or a view model's observer), as the Activity.showToast extensions do for `this`.
 */
fun showToast(activity: Activity, msg: String) = ExToastUtil.showToast(activity, 0, msg)

fun showToast(activity: Activity, @StringRes res: Int) = ExToastUtil.showToast(activity, 0, res)
