package com.dallaren.android.ui.extension

/**
 * The call forms of the dp conversions, dp2px(8) and dp2px(8f), and of a dimension's size in
 * px, getDimensionPixelSize(R.dimen.x).
 */
fun dp2px(dp: Int): Int = dp.dp2px()

fun dp2px(dp: Float): Int = dp.dp2px()

fun getDimensionPixelSize(resId: Int): Int =
    com.dallaren.android.appcontext.AppConfigDelegate.context.resources.getDimensionPixelSize(resId)
