package com.selrirex.android.common.ui.util

import com.dallaren.android.appcontext.AppConfigDelegate

/**
 * The screen's height against the 812dp-high screen the layouts were drawn for.
 */
object ScreenUtils2 {
    private const val DESIGN_HEIGHT_DP = 812f

    private val metrics get() = AppConfigDelegate.context.resources.displayMetrics

    /** The longer side of the screen in dp. */
    @JvmStatic
    fun getScreenHeightDp(): Int = (maxOf(metrics.heightPixels, metrics.widthPixels) / metrics.density).toInt()

    /** The screen's height over the design's: below 1 on shorter screens. */
    @JvmStatic
    fun getScreenHeightRatio(): Float = getScreenHeightDp() / DESIGN_HEIGHT_DP

    /** A screen at most 640dp high. */
    @JvmStatic
    fun isSmallScreen(): Boolean = getScreenHeightDp() <= 640

    /** A screen longer than 16:9. */
    @JvmStatic
    fun isLongScreen(): Boolean {
        val long = maxOf(metrics.heightPixels, metrics.widthPixels).toFloat()
        val short = minOf(metrics.heightPixels, metrics.widthPixels).toFloat()
        return short > 0 && long / short > 16f / 9f
    }
}
