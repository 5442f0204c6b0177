package com.dallaren.android.ui

import android.content.Context
import com.bytedance.minddance.android.common.screen.ScreenUtils
import com.bytedance.minddance.android.common.ui.statusbar.ImmersedStatusBarUtils

/**
 * The status bar's height and whether the system can draw under it, as the screen helpers give
 * them.
 */
object StatusBarUtils {
    fun getStatusBarHeight(context: Context?): Int = ScreenUtils.getStatusBarHeight(context)

    fun isLollipopOrHigher(): Boolean = ImmersedStatusBarUtils.isLollipopOrHigher()
}
