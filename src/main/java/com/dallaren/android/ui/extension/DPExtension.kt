/*
 * Converts between dp, sp and pixels by delegating to ViewUtils; Int receivers are turned into
 * Float first, and px2dp accepts any Number.
 */
package com.dallaren.android.ui.extension

import com.dallaren.android.ui.ViewUtils

fun Float.dp2px(): Int = ViewUtils.dp2px(this)

fun Int.dp2px(): Int = this.toFloat().dp2px()

fun Float.sp2px(): Int = ViewUtils.sp2px(this)

fun Int.sp2px(): Int = this.toFloat().sp2px()
@Suppress("NOTHING_TO_INLINE")
inline fun <T : Number> T.px2dp(): Int =  ViewUtils.px2dp(this.toFloat())
