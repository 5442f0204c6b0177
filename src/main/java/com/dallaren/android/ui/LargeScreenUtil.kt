/*
 * Reports whether the device's configured screen size class is large or extra large, and falls
 * back to false on any error.
 */
package com.dallaren.android.ui

import android.content.Context
import android.content.res.Configuration

object LargeScreenUtil {
    @JvmStatic
    fun isLargeScreen(context: Context): Boolean {
        return try {
            val screenLayout = context.resources.configuration.screenLayout
            // Masking keeps only the size bits, so SIZE_XLARGE (4) passes the >= SIZE_LARGE (3)
            // test while SIZE_NORMAL (2) fails.
            val screenSize = screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK
            screenSize >= Configuration.SCREENLAYOUT_SIZE_LARGE
        } catch (e: Throwable) {
            e.printStackTrace()
            false
        }
    }
}
