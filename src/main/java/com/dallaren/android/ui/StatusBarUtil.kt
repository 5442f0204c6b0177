/*
 * Sets status bar color and toggles dark status bar icons on an activity's window. The dark-mode
 * pair applies two vendor reflection hooks, each doing nothing where its class or field is absent.
 * It then, on API 23 and up, sets or clears the standard light-status-bar visibility bit. All
 * three layers run on every call.
 */
package com.dallaren.android.ui

import android.app.Activity
import android.os.Build
import android.view.View
import android.view.WindowManager

object StatusBarUtil {

    /**
     * statusBarColor has no visible effect while FLAG_TRANSLUCENT_STATUS is set, hence the clear
     * before the assignment.
     */
    fun setStatusBarColor(activity: Activity, colorInt: Int) {
        val window = activity.window
        window.addFlags(Int.MIN_VALUE)
        //取消设置透明状态栏
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        //设置状态栏颜色
        window.statusBarColor = colorInt
    }

    /**
     * 状态栏设置为暗模式
     */
    @JvmStatic
    fun setStatusBarDarkMode(activity: Activity?) {
        setMiuiDarkMode(activity, true)
        setMeizuDarkMode(activity, true)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && activity != null) {
            val decorView = activity.window.decorView
            var vis = decorView.systemUiVisibility
            // OR-ing in LIGHT_STATUS_BAR requests dark icons and keeps any other visibility flags
            // already on the decor view.
            vis = vis or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            decorView.systemUiVisibility = vis
        }
    }

    @JvmStatic
    fun clearStatusBarDarkMode(activity: Activity?) {
        setMiuiDarkMode(activity, false)
        setMeizuDarkMode(activity, false)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && activity != null) {
            val decorView = activity.window.decorView
            var vis = decorView.systemUiVisibility
            // Removes only that bit: 0x2010 AND NOT 0x2000 leaves 0x0010.
            vis = vis and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
            decorView.systemUiVisibility = vis
        }
    }

    /**
     * @param dark               是否把状态栏字体及图标颜色设置为深色
     */
    private fun setMiuiDarkMode(
        activity: Activity?,
        dark: Boolean
    ) {
        // A null activity leaves clazz null, so the safe calls skip the invoke. The class lookup
        // still runs, and any failure is swallowed.
        val clazz: Class<*>? = activity?.window?.javaClass
        try {
            val layoutParams =
                Class.forName("android.view.MiuiWindowManager\$LayoutParams")
            val field =
                layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE")
            // Field.getInt ignores its argument for a static field, so passing the Class object
            // reads the flag value.
            val darkModeFlag = field.getInt(layoutParams)
            val extraFlagField = clazz?.getMethod(
                "setExtraFlags", Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType
            )
            extraFlagField?.invoke(activity?.window, if (dark) darkModeFlag else 0, darkModeFlag)
        } catch (ignored: Exception) {
        }
    }

    /**
     * 设置状态栏字体图标为深色
     *
     * @param dark               是否把状态栏字体及图标颜色设置为深色
     */
    private fun setMeizuDarkMode(activity: Activity?, dark: Boolean) {
        try {
            val lp = activity?.window?.attributes
            val darkFlag = WindowManager.LayoutParams::class.java
                .getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON")
            val meizuFlags = WindowManager.LayoutParams::class.java
                .getDeclaredField("meizuFlags")
            // The lookups above throw wherever LayoutParams lacks these declared fields, and the
            // catch then turns the method into a no-op.
            darkFlag.isAccessible = true
            meizuFlags.isAccessible = true
            val bit = darkFlag.getInt(null)
            // With a null activity lp is null, and reading the instance field throws; the catch
            // swallows it.
            var value = meizuFlags.getInt(lp)
            value = if (dark) {
                value or bit
            } else {
                value and bit.inv()
            }
            // Writing the changed params back through window.attributes is what makes the window
            // apply them.
            meizuFlags.setInt(lp, value)
            activity?.window?.attributes = lp
        } catch (ignored: Exception) {
        }
    }
}
