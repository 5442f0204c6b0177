/*
 * Turns a dimension resource id into a pixel size using the application's resources.
 */
package com.bytedance.minddance.android.common.extend

import com.dallaren.android.appcontext.AppConfigDelegate

fun Int.getDimensionPixelSize(): Int {
    return AppConfigDelegate.getApplication().resources.getDimensionPixelSize(this)
}
