/*
 * Exposes a fixed list of five sizes as a static field for Java.
 */
package com.selrirex.android.common.ui.util

object SampleSizeHolder {
    @JvmField
    val presetSizes = listOf(2, 3, 7, 10, 14)
}
