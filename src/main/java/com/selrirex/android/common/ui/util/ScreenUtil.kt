/*
 * Derives device facts once, lazily. Pad detection compares a string resource with "pad", and the
 * column count follows from it. Screen sizes take the longer and shorter side, so they do not
 * depend on orientation.
 */
package com.selrirex.android.common.ui.util

import android.content.Context
import android.util.Log
import com.dallaren.android.appcontext.AppConfigDelegate
import com.dallaren.android.eb.R
import com.dallaren.android.ui.ViewUtils

object ScreenUtil {

    private val padCheck by lazy { isPadDevice(AppConfigDelegate.context) }

    val isPad: Boolean
        get() = padCheck

    fun isPadDevice(context: Context): Boolean {
        val deviceType = context.getResources().getString(R.string.pb)
        return deviceType == "pad"
    }

    val columnCount by lazy { if (ScreenUtil.isPad) 4 else 3 }

    val screenHeight by lazy {
        val screenH =
            ViewUtils.getScreenHeight().coerceAtLeast(ViewUtils.getScreenWidth())
        Log.d("screenHeight", "screenHeight=$screenH")
        screenH
    }

    val screenWidth by lazy {
        val screenW =
            ViewUtils.getScreenWidth().coerceAtMost(ViewUtils.getScreenHeight())
        Log.d("screenWidth", "screenWidth=$screenW")
        screenW
    }
}
