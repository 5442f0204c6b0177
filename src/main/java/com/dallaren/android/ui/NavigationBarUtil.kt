/*
 * Decides whether a navigation bar is showing by combining three sources. These are the platform's
 * navigation_bar_height resource, vendor settings that can rule the bar out, and a comparison of
 * the real display size with the app's usable size. hasNavigationBar calls getNavigationBarHeight
 * as an early exit and again in its final size check.
 */
package com.dallaren.android.ui

import android.content.Context
import android.os.Build
import android.provider.Settings
import android.util.DisplayMetrics
import android.view.WindowManager
import com.dallaren.android.device.RomUtils

/**
 * 查NavigationBar高度、判断是否有NavigationBar并判断gestureNavigation
 */
object NavigationBarUtil {
    /**
     * 获取NavigationBar高度
     * @param context 上下文
     */
    @JvmStatic
    fun getNavigationBarHeight(context: Context): Int {
        val resources = context.resources
        // Looks up the framework dimen by name; a missing resource gives id 0, and the method then
        // returns 0.
        val resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android")
        return if (resourceId > 0) {
            resources.getDimensionPixelSize(resourceId)
        } else {
            0
        }
    }

    /**
     * 判断是否有NavigationBar
     */
    @JvmStatic
    fun hasNavigationBar(context: Context): Boolean {
        val navigationBarHeight: Int = NavigationBarUtil.getNavigationBarHeight(context)
        if (navigationBarHeight == 0) {
            return false
        }
        // Each vendor branch reads one setting with default 0 and answers false as soon as that
        // setting is nonzero, before any display measurement.
        if (RomUtils.isHuawei()) {
            val result = if (Build.VERSION.SDK_INT < 21) {
                Settings.System.getInt(context.contentResolver, "navigationbar_is_min", 0)
            } else {
                Settings.Global.getInt(context.contentResolver, "navigationbar_is_min", 0)
            }
            if (result != 0) {
                return false
            }
        }
        if (RomUtils.isRom("MIUI")) {
            if (Settings.Global.getInt(context.contentResolver, "force_fsg_nav_bar", 0) != 0) {
                return false
            }
        }
        if (RomUtils.isRom("VIVO")) {
            if (Settings.Secure.getInt(context.contentResolver, "navigation_gesture_on", 0) != 0) {
                return false
            }
        }

        val display = (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager)
            .defaultDisplay
        val realDisplayMetrics = DisplayMetrics()
        // Below API 17 the real metrics stay zero, so realHeight and realWidth are 0 and the final
        // test is false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            display.getRealMetrics(realDisplayMetrics)
        }
        val realHeight = realDisplayMetrics.heightPixels
        val realWidth = realDisplayMetrics.widthPixels
        val displayMetrics = DisplayMetrics()
        display.getMetrics(displayMetrics)
        val displayHeight = displayMetrics.heightPixels
        val displayWidth = displayMetrics.widthPixels
        // Compares along the longer side. Portrait real 1920, usable 1794 and bar 126 gives 1794 +
        // 126 <= 1920 with a 126-pixel gap, so true. Equal real and usable sizes fail the second
        // clause.
        return (if (displayHeight > displayWidth) {
            displayHeight + NavigationBarUtil.getNavigationBarHeight(context) <= realHeight
        } else {
            displayWidth + NavigationBarUtil.getNavigationBarHeight(context) <= realWidth
        }) && ((realWidth - displayWidth) > 0 || (realHeight - displayHeight) > 0)
    }

}
