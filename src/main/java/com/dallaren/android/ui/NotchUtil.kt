/*
 * Detects display notches and their size through vendor reflection hooks or the Android P
 * DisplayCutout API, memoizing results in companion-object fields. Each has* method pairs a
 * Checked flag with a Found value, so later calls return the first answer for the rest of the
 * process. hasNotchInAndroidP also persists its answer in private SharedPreferences, so it
 * survives restarts. The internal size getters recompute on each call and fall back to [0, 0].
 */
package com.dallaren.android.ui

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import android.view.WindowManager
import com.bytedance.common.utility.Logger
import com.dallaren.android.device.RomDetector
import kotlin.math.abs

/**
 * 判断刘海屏，和获取刘海屏尺寸
 */
class NotchUtil {
    companion object {
        private const val HUAWEI_NOTCH_CLASS_NAME = "com.huawei.android.util.HwNotchSizeUtil"
        private const val VIVO_NOTCH_SUPORT_CLASS_NAME = "android.util.FtFeature"
        /**
         * SharedPreferences file and key under which hasNotchInAndroidP stores its result.
         */
        private const val NOTCH_CONFIG_NAME = "notch_info"
        private const val ANDROID_P_NAME = "android_p"
        internal var oppoNotchChecked = false
        internal var notchHeightCache = 0
        /**
         * Memo pair for hasNotchInHuawei: the flag marks that a check ran, and the other field
         * holds its answer.
         */
        internal var huaweiNotchChecked = false
        internal var huaweiNotchFound = false
        internal var miuiNotchChecked = false
        internal var miuiNotchFound = false
        /**
         * Memo pair for hasNotchInVivo.
         */
        internal var vivoNotchChecked = false
        internal var vivoNotchFound = false
        internal var fringeChecked = false
        internal var fringeFound = false
        internal var cutoutChecked = false
        internal var cutoutFound = false
        /**
         * Memo pair for hasNotchInAndroidP, also restored from SharedPreferences.
         */
        internal var androidPNotchChecked = false
        internal var androidPNotchFound = false
        internal var hasOppoNotch = false
        internal var hasMiuiNotch = false
        internal var romNotchChecked = false
        internal var hasRomNotch = false
        internal var notchHeightChecked = false
        internal var notchHeight = 0

        /**
         * 是否是华为刘海屏手机
         * @param context 上下文
         */
        @JvmStatic
        fun hasNotchInHuawei(context: Context?): Boolean {
            // A null context returns false without marking the check done, so a later call with a
            // context still probes.
            if (context == null) {
                return false
            }
            if (huaweiNotchChecked) {
                return huaweiNotchFound
            }
            // Set before the ROM test and the reflection. A device where RomDetector.isEmui() is
            // false, or a failed call, therefore caches false.
            huaweiNotchChecked = true
            if (!RomDetector.isEmui()) {
                return false
            }
            try {
                // Loads the vendor class through the context's class loader and invokes the method
                // with the Class object as receiver, which works for a static method. A missing
                // class or method is caught and leaves huaweiNotchFound false.
                val hwNotchSizeUtilClazz = context.classLoader.loadClass(
                    HUAWEI_NOTCH_CLASS_NAME
                )
                val getNotchSizeMethod = hwNotchSizeUtilClazz
                    .getMethod("hasNotchInScreen")
                huaweiNotchFound = getNotchSizeMethod.invoke(hwNotchSizeUtilClazz) as Boolean
            } catch (e: Exception) {
                Logger.e("EyNotchUtil", "Failed to check notch screen for Huawei phones.", e)
            } catch (ignore: Throwable) {
            }

            return huaweiNotchFound
        }

        /**
         * 获取华为刘海屏的尺寸
         */
        @JvmStatic
        internal fun getNotchSizeInHW(context: Context): IntArray {
            // Returns the vendor's IntArray as is when the call succeeds, otherwise the [0, 0]
            // default. Unlike the check above, it does no ROM test and no caching.
            var ret = intArrayOf(0, 0)
            try {
                val hwNotchSizeUtilClazz = context.classLoader.loadClass(
                    HUAWEI_NOTCH_CLASS_NAME
                )
                val getNotchSizeMethod = hwNotchSizeUtilClazz
                    .getMethod("getNotchSize")
                ret = getNotchSizeMethod.invoke(hwNotchSizeUtilClazz) as IntArray
            } catch (e: Exception) {
                Logger.e("EyNotchUtil", "Failed to check notch screen for Huawei phones.", e)
            } catch (ignore: Throwable) {
            }
            return ret
        }

        /**
         * Checks whether a VIVO device has a notch
         */
        @JvmStatic
        fun hasNotchInVivo(): Boolean {
            if (vivoNotchChecked) {
                return vivoNotchFound
            } else {
                // Marked checked up front, so the reflection runs at most once per process even if
                // it throws.
                vivoNotchChecked = true
            }
            if (!RomDetector.isVivo()) {
                return false
            } else {
                try {
                    // Uses Class.forName with the caller's loader, unlike hasNotchInHuawei, which
                    // uses the context's loader.
                    val FtFeature = Class.forName(VIVO_NOTCH_SUPORT_CLASS_NAME)
                    val hideMethod =
                        FtFeature.getDeclaredMethod("isFeatureSupport", Int::class.javaPrimitiveType)
                    //vivo有无凹槽
                    vivoNotchFound = hideMethod.invoke(FtFeature, 0x00000020) as Boolean
                } catch (e: Exception) {
                    Logger.e("EyNotchUtil", "Failed to check notch screen for VIVO phones.", e)
                }
                return vivoNotchFound
            }
        }

        /**
         * Checks whether an Android P device has a notch
         */
        @JvmStatic
        fun hasNotchInAndroidP(activity: Activity?): Boolean {
            // The memo check comes before the null test, so once a result is known a null activity
            // still gets it.
            if (androidPNotchChecked) {
                return androidPNotchFound
            }
            if (activity == null) {
                return false
            }
            // Pre-P devices are cached as notchless without touching preferences.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                androidPNotchChecked = true
                return false
            }
            val sharedPreferences: SharedPreferences =
                activity.getSharedPreferences(NOTCH_CONFIG_NAME, Context.MODE_PRIVATE)
            // An answer stored by an earlier run wins over probing the window.
            if (sharedPreferences.contains(ANDROID_P_NAME)) {
                androidPNotchChecked = true
                androidPNotchFound = sharedPreferences.getBoolean(ANDROID_P_NAME, androidPNotchFound)
            } else {
                // DisplayCutout requires the LayoutParams#layoutInDisplayCutoutMode to be one of:
                // {@link LayoutParams#LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES},
                // {@link LayoutParams#LAYOUT_IN_DISPLAY_CUTOUT_MODE_NEVER}, or
                // {@link LayoutParams#LAYOUT_IN_DISPLAY_CUTOUT_MODE_DEFAULT}
                if (((activity.window?.attributes?.layoutInDisplayCutoutMode
                        ?: WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES) and 1) == 0
                ) {
                    // The mode check passes only when bit 0 of layoutInDisplayCutoutMode is set. A
                    // missing window or attributes falls back to SHORT_EDGES (1) and passes.
                    Logger.throwException(Exception("You should set LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES flag before calling hasNotchInScreenInAndroidP"))
                    // Returns without setting the Checked flag or saving, so the whole check is
                    // retried on the next call.
                    return androidPNotchFound
                }
                // A null inset is only logged here. The dereference below then throws inside the
                // try, the catch logs it, and nothing is cached.
                if (activity.window.decorView.rootWindowInsets == null) {
                    Logger.e("EyNotchUtil", "RootWindowInsets is currently null.")
                }
                try {
                    val topCutoutHeight =
                        activity.window.decorView.rootWindowInsets.displayCutout
                            ?.safeInsetTop
                    // With no cutout, safeInsetTop is null and androidPNotchFound keeps its
                    // current value, which is still saved as the answer. A top inset of 80 stores
                    // true.
                    topCutoutHeight?.apply {
                        androidPNotchFound = this > 0
                    }
                    sharedPreferences.edit().putBoolean(ANDROID_P_NAME, androidPNotchFound).apply()
                    androidPNotchChecked = true
                } catch (throwable: Throwable) {
                    Logger.e("EyNotchUtil", "hasNotchInScreenInAndroidP", throwable)
                }
            }
            return androidPNotchFound
        }

        /**
         * 获取AndroidP刘海屏的尺寸
         */
        @JvmStatic
        internal fun getNotchSizeInAndroidP(
            activity: Activity?
        ): IntArray {
            // Recomputed on every call; a null activity or an API below 28 gives [0, 0].
            if (activity == null) {
                return intArrayOf(0, 0)
            }
            if (Build.VERSION.SDK_INT >= 28) {
                try {
                    // DisplayCutout requires the LayoutParams#layoutInDisplayCutoutMode to be one of:
                    // {@link LayoutParams#LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES},
                    // {@link LayoutParams#LAYOUT_IN_DISPLAY_CUTOUT_MODE_NEVER}, or
                    // {@link LayoutParams#LAYOUT_IN_DISPLAY_CUTOUT_MODE_DEFAULT}
                    if (((activity.window?.attributes?.layoutInDisplayCutoutMode
                            ?: WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES) and 1) == 0
                    ) {
                        // Unlike hasNotchInAndroidP, no return follows, so if
                        // Logger.throwException returns, measurement goes on.
                        Logger.throwException(Exception("You should set LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES flag before calling hasNotchInScreenInAndroidP"))
                    }
                    // Each inset is read from the live insets separately, and a missing cutout
                    // makes it 0. A null rootWindowInsets throws, is caught, and ends in [0, 0].
                    val top =
                        activity.window.decorView.rootWindowInsets.displayCutout?.safeInsetTop ?: 0
                    val bottom =
                        activity.window.decorView.rootWindowInsets.displayCutout?.safeInsetBottom
                            ?: 0
                    val left =
                        activity.window.decorView.rootWindowInsets.displayCutout?.safeInsetLeft ?: 0
                    val right =
                        activity.window.decorView.rootWindowInsets.displayCutout?.safeInsetRight
                            ?: 0
                    // Width and height come from opposing inset differences. Top 80, bottom 0,
                    // left 0 and right 0 gives [0, 80]; equal insets on both sides cancel to 0.
                    return intArrayOf(abs(left - right), abs(top - bottom))
                } catch (e: Throwable) {
                    Logger.e("", "", e)
                }
            }
            return intArrayOf(0, 0)
        }
    }
}
