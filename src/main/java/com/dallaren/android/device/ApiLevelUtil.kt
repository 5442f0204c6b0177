/*
 * Reports whether the running device's SDK level is 28 or higher.
 */
package com.dallaren.android.device

import android.os.Build
import kotlin.jvm.JvmStatic

object ApiLevelUtil {
    @JvmStatic
    fun isApi28OrAbove() = Build.VERSION.SDK_INT >= 28
}
