/*
 * Detects whether the device screen has a notch or cutout and how tall it is, then uses that
 * height to adjust a view's height, top margin or top padding. isNotchDevice picks one vendor
 * probe by Build.BRAND, caches the result in sIsNotch and sHasCheckedNotch for the life of the
 * process, and masks it when isHideNotch reports the force_black setting. getNotchHeight returns
 * the status bar height on non-notch devices; otherwise it layers ROM-specific values and, on API
 * 28+, keeps the larger of that and the DisplayCutout inset difference, storing the result in
 * notchHeight. The view helpers all call isNotchDevice first and return without changes when it is
 * false.
 */
package com.bytedance.minddance.android.common.screen

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.os.Build
import android.provider.Settings
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

import com.bytedance.common.utility.Logger
import com.bytedance.common.utility.UIUtils
import com.bytedance.minddance.android.common.system.RomUtils
import com.bytedance.minddance.android.common.ui2.ExViewUtil
import com.dallaren.android.appcontext.AppConfigDelegate
import com.dallaren.android.log.LogDelegator
import kotlin.math.abs

object NotchScreenUtils {

    private const val TAG = "NotchScreenUtils"

    /**
     * Set to true at the end of every getNotchHeight call that reaches the notch branch; it is
     * read only by the OnePlus6 check in that method.
     */
    private var hasInitNotchHeight = false
    /**
     * Together with sHasCheckedNotch, this caches the brand probe, so a probe that failed once
     * keeps reporting false until the process restarts.
     */
    private var sIsNotch = false
    private var sHasCheckedNotch = false
    private var notchHeight = 0
    private const val NOTCH_HEIGHT_IN_OPPO = 80

    private const val ROUNDED_IN_SCREEN_VOIO = 0x00000008
    private const val NOTCH_IN_SCREEN_VOIO = 0x00000020
    /**
     * Pixels for 40dp, rounded half up: at density 2.75, 40 * 2.75 + 0.5 = 110.5, which truncates
     * to 110. It is computed when the object is first touched, so ExViewUtil.getContext() must
     * already be usable then.
     */
    private val COMMON_CONCAVE_HEIGHT_INCREMENT = (40 * ExViewUtil.getContext().resources.displayMetrics.density + 0.5f).toInt()

    /**
     * 直接用这个，判断允不允许刘海屏
     */
    fun isNotchDevice(): Boolean {
        if (!sHasCheckedNotch) {
            when {
                // `or` evaluates both comparisons, and either brand routes to isHWNotchScreen. A
                // brand with no branch leaves sIsNotch false.
                Build.BRAND.equals("Honor", ignoreCase = true) or Build.BRAND.equals("huawei", ignoreCase = true) -> sIsNotch = isHWNotchScreen()
                Build.BRAND.equals("Xiaomi", ignoreCase = true) -> sIsNotch = isMINotchScreen()
                Build.BRAND.equals("OPPO", ignoreCase = true) -> sIsNotch = isOppoNotchScreen()
                Build.BRAND.equals("vivo", ignoreCase = true) -> sIsNotch = isVivoNotchScreen()
                Build.BRAND.equals("samsung", ignoreCase = true) -> sIsNotch = isSamsungNotchScreen()
                Build.BRAND.equals("google", ignoreCase = true) -> sIsNotch = isGoogleNotchScreen()
            }
            sHasCheckedNotch = true
        }
        // The hide check is re-read on every call, so a change to force_black takes effect without
        // probing the hardware again.
        return sIsNotch && !isHideNotch()
    }

    /**
     * 获取刘海屏/水滴屏高度.
     */
    fun getNotchHeight(context: Context?): Int {
        // A null context yields 0, not the status bar height.
        if (context == null) {
            return 0
        }
        // Callers always get a usable top inset: devices without a notch get the plain status bar
        // height.
        if (!isNotchDevice()) {
            return UIUtils.getStatusBarHeight(context)
        }

        if (hasInitNotchHeight && RomUtils.isOnePlus6) {
            notchHeight = UIUtils.getStatusBarHeight(context)
        }

        // These checks are not exclusive, so a later match overwrites an earlier one. If none
        // match and the API is below 28, notchHeight keeps whatever an earlier call left in it,
        // starting at 0.
        if (RomUtils.isRom("EMUI")) {
            // Index 1 of the reflected size array is treated as the height.
            notchHeight = getNotchSizeInHW(context)[1]
        }
        if (RomUtils.isRom("OPPO")) {
            notchHeight = NOTCH_HEIGHT_IN_OPPO
        }
        if (RomUtils.isRom("VIVO") || RomUtils.isRom("MIUI") || RomUtils.isOnePlus6) {
            notchHeight = UIUtils.getStatusBarHeight(context)
        }
        if (Build.VERSION.SDK_INT >= 28) {
            // Takes the larger value. For example, a ROM value of 80 with cutout insets of top 96
            // and bottom 0 gives 96. When no Activity can be resolved, the cutout side is 0 and
            // the ROM value stands.
            notchHeight = Math.max(getNotchSizeInAndroidP(getActivity(context))[1], notchHeight)
        }
        hasInitNotchHeight = true
        return notchHeight
    }

    fun getActivity(context: Context?): Activity? {
        // Walks down through ContextWrapper layers to reach an Activity. An application context
        // ends in null.
        return when (context) {
            is Activity -> context
            is ContextWrapper -> getContextActivity(context)
            else -> null
        }
    }

    private fun getContextActivity(ctxWrapper: ContextWrapper): Activity? {
        // The recursion stops at a null base context or at a context that is not a wrapper.
        val context = ctxWrapper.baseContext ?: return null
        return when (context) {
            is Activity -> context
            is ContextWrapper -> getContextActivity(context)
            else -> null
        }
    }

    /**
     * 华为刘海尺寸：[0] 代表刘海的宽度，[1] 代表具体的高度。
     */
    @JvmStatic
    private fun getNotchSizeInHW(context: Context): IntArray {
        // Returned unchanged, as {0, 0}, if reflection fails at any step.
        var ret = intArrayOf(0, 0)
        try {
            val cl = context.classLoader
            val hwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil")
            val getNotchSize = hwNotchSizeUtil.getMethod("getNotchSize")
            // The class object is passed as the receiver, which reflection ignores for a static
            // method.
            ret = getNotchSize.invoke(hwNotchSizeUtil) as IntArray
        } catch (e: Exception) {
            // Throwables that are not Exceptions are swallowed without logging.
            Logger.e(TAG, "Failed to check notch screen for Huawei phones.", e)
        } catch (e: Throwable) {
        }
        return ret
    }

    /**
     * Android P 及以上通过 DisplayCutout 获取刘海尺寸：[0] 为宽度差，[1] 为高度差
     */
    @JvmStatic
    private fun getNotchSizeInAndroidP(activity: Activity?): IntArray {
        if (activity == null) {
            return intArrayOf(0, 0)
        }
        var ret = intArrayOf(0, 0)
        if (Build.VERSION.SDK_INT >= 28) {
            try {
                val layoutParams = activity.window?.attributes
                if (layoutParams != null) {
                    // If the SHORT_EDGES bit is missing, this reports through
                    // Logger.throwException. If that call throws, the Throwable catch below
                    // returns {0, 0}.
                    if ((layoutParams.layoutInDisplayCutoutMode and WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES) == 0) {
                        Logger.throwException(Exception("You should set LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES flag before calling hasNotchInScreenInAndroidP"))
                    }
                }
                // rootWindowInsets is null before the decor view is attached. The resulting
                // exception is caught, and the method returns {0, 0}.
                val rl = activity.window.decorView.rootWindowInsets.displayCutout
                val top = rl?.safeInsetTop ?: 0
                val bottom = rl?.safeInsetBottom ?: 0
                val left = rl?.safeInsetLeft ?: 0
                val right = rl?.safeInsetRight ?: 0
                // The result uses differences, not sums. Top 96 with bottom 0 gives a height of
                // 96, while equal top and bottom insets cancel to 0.
                ret = intArrayOf(abs(left - right), abs(top - bottom))
            } catch (e: Throwable) {
                Logger.e("", "", e)
            }
        }
        return ret
    }

    /**
     * 处理异形屏幕，就操作经验而言，进行如下处理即可
     * @param view 需要适配的view
     * @param concaveHeightIncrement 高度增量
     * @param paddingTop 顶部内边距，大于 0 时生效
     */
    fun adaptConcaveScreen(view: View,
                           concaveHeightIncrement: Int = 0,
                           paddingTop: Int = 0) {
        if (!isNotchDevice()) {
            return
        }
        val defHeight = UIUtils.getStatusBarHeight(view.context)
        val layoutParams = view.layoutParams
        // A positive increment replaces the measured notch height. For example, a status bar of 72
        // plus an increment of 40 sets the height to 112. If layoutParams is null, no height is
        // set and null is assigned back.
        if (concaveHeightIncrement > 0) {
            layoutParams?.apply {
                height = defHeight + concaveHeightIncrement
            }
        } else {
            layoutParams?.apply {
                height = defHeight + getNotchHeight(view.context)
            }
        }
        view.layoutParams = layoutParams
        if (paddingTop > 0) {
            // This replaces the current top padding rather than adding to it, unlike
            // addPaddingTopWhenNotch.
            view.setPadding(view.paddingLeft, paddingTop, view.paddingRight, view.paddingBottom)
        }
    }

    fun isMINotchScreen(): Boolean {
        var ret = false
        try {
            val c = Class.forName("android.os.SystemProperties")
            // Calls SystemProperties.getInt("ro.miui.notch", 0) by reflection. Only a value of
            // exactly 1 counts as a notch, and any failure leaves the result false.
            ret = (c.getMethod("getInt", String::class.java, Int::class.javaPrimitiveType).invoke(c, "ro.miui.notch", 0) as Int) == 1
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return ret
    }

    fun isSamsungNotchScreen(): Boolean {
        return try {
            val resources = AppConfigDelegate.application.resources
            // Looks up a framework string resource. A missing resource id of 0 or an empty string
            // means no notch, and exceptions also yield false.
            val resourceId = resources.getIdentifier("config_mainBuiltInDisplayCutout", "string", "android")
            var spec: String? = null
            if (resourceId > 0) {
                spec = resources.getString(resourceId)
            }
            spec != null && !TextUtils.isEmpty(spec)
        } catch (e: Exception) {
            LogDelegator.e(TAG, "Can not update hasDisplayCutout. $e")
            false
        }
    }

    fun isGoogleNotchScreen(): Boolean {
        return try {
            val resources = AppConfigDelegate.application.resources
            // This uses the same resource lookup as isSamsungNotchScreen, so both give the same
            // answer on a given device.
            val resourceId = resources.getIdentifier("config_mainBuiltInDisplayCutout", "string", "android")
            var spec: String? = null
            if (resourceId > 0) {
                spec = resources.getString(resourceId)
            }
            spec != null && !TextUtils.isEmpty(spec)
        } catch (e: Exception) {
            LogDelegator.e(TAG, "Can not update hasDisplayCutout. $e")
            false
        }
    }

    fun isVivoNotchScreen(): Boolean {
        var ret = false
        try {
            // The feature id comes from VIVO_FEATURE_ID_NOTCH. Each failure type is logged at info
            // level and leaves the result false, and other Throwables are swallowed silently.
            val syspropClass = AppConfigDelegate.application.classLoader.loadClass("android.util.FtFeature")
            val methodStatic = syspropClass.getMethod("isFeatureSupport", Int::class.javaPrimitiveType)
            ret = methodStatic.invoke(syspropClass, VIVO_FEATURE_ID_NOTCH) as Boolean
        } catch (e: ClassNotFoundException) {
            LogDelegator.i(TAG, "Vivo isFeatureSupport NOTCH ClassNotFoundException")
        } catch (e: NoSuchMethodException) {
            LogDelegator.i(TAG, "Vivo isFeatureSupport NOTCH NoSuchMethodException")
        } catch (e: Exception) {
            LogDelegator.i(TAG, "Vivo isFeatureSupport NOTCH Exception")
        } catch (e: Throwable) {
        }

        return ret
    }

    fun isVivoRoundScreen(): Boolean {
        var ret = false
        try {
            // This follows the same reflective pattern as isVivoNotchScreen, but with the class
            // name and id shown here.
            val syspropClass = AppConfigDelegate.application.classLoader.loadClass("com.util.FtFeature")
            val methodStatic = syspropClass.getMethod("isFeatureSupport", Int::class.javaPrimitiveType)
            ret = methodStatic.invoke(syspropClass, VIVO_FEATURE_ID_ROUNDED) as Boolean
        } catch (e: ClassNotFoundException) {
            LogDelegator.i(TAG, "Vivo isFeatureSupport ROUNDED ClassNotFoundException")
        } catch (e: NoSuchMethodException) {
            LogDelegator.i(TAG, "Vivo isFeatureSupport ROUNDED NoSuchMethodException")
        } catch (e: Exception) {
            LogDelegator.i(TAG, "Vivo isFeatureSupport ROUNDED Exception")
        } catch (e: Throwable) {
        }

        return ret
    }

    fun isOppoNotchScreen(): Boolean {
        val supported = try {
            // Asks the package manager for a named system feature. Any Throwable counts as
            // unsupported.
            AppConfigDelegate.application
                    .packageManager
                    .hasSystemFeature("com.oppo.feature.screen.heteromorphism")
        } catch (e: Throwable) {
            false
        }
        return supported
    }

    fun isHWNotchScreen(): Boolean {
        var ret = false
        try {
            val cl = AppConfigDelegate.application.classLoader
            // Loads the same class as getNotchSizeInHW, but through the application class loader
            // instead of a caller's context.
            val HWNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil")
            val get = HWNotchSizeUtil.getMethod("hasNotchInScreen")
            ret = get.invoke(HWNotchSizeUtil) as Boolean
        } catch (e: ClassNotFoundException) {
            LogDelegator.e(TAG, "Huawei hasNotchInScreen ClassNotFoundException")
        } catch (e: NoSuchMethodException) {
            LogDelegator.e(TAG, "Huawei hasNotchInScreen NoSuchMethodException")
        } catch (e: Exception) {
            LogDelegator.e(TAG, "Huawei hasNotchInScreen Exception")
        } catch (e: Throwable) {
        }

        return ret
    }

    fun isHideNotch(): Boolean {
        // Applies only to one brand. The getString null check runs first, so an absent key returns
        // false before getInt runs; otherwise the value must be exactly 1.
        return Build.BRAND.equals("Xiaomi", ignoreCase = true) &&
                Settings.Global.getString(AppConfigDelegate.application.contentResolver, "force_black") != null &&
                Settings.Global.getInt(AppConfigDelegate.application.contentResolver, "force_black", 0) == 1
    }

    /**
     * 给View处理 MarginTop 以达到适配刘海屏的目的
     */
    @JvmStatic
    fun addMarginTopWhenNotch(view: View) {
        val context = view.context
        if (isNotchDevice()) {
            val marginTop = getNotchHeight(context)
            val lp = view.layoutParams
            if (lp is ViewGroup.MarginLayoutParams) {
                val mlp = view.layoutParams as ViewGroup.MarginLayoutParams
                // The notch height is added to the existing margin, so each call stacks another
                // full notch height onto it.
                mlp.topMargin += marginTop
            } else {
                // For any other layout params type, the error is reported and the margin is left
                // untouched.
                Logger.throwException(Exception("layoutParams is not ViewGroup.MarginLayoutParams"))
            }
        }
    }

    /**
     * 给View处理 PaddingTop 以达到适配刘海屏的目的
     */
    @JvmStatic
    fun addPaddingTopWhenNotch(view: View) {
        val context = view.context
        if (isNotchDevice()) {
            val paddingTop = getNotchHeight(context)
            // The notch height is added to the current top padding, so repeated calls accumulate.
            view.setPadding(view.paddingLeft, view.paddingTop + paddingTop, view.paddingRight, view.paddingBottom)
        }
    }

    /**
     * Public to read, and assignable only inside this object. It is passed as the feature id to
     * the reflected isFeatureSupport.
     */
    var VIVO_FEATURE_ID_NOTCH = NOTCH_IN_SCREEN_VOIO
        private set

    var VIVO_FEATURE_ID_ROUNDED = ROUNDED_IN_SCREEN_VOIO
        private set

}
