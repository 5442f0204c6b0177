package com.selrirex.android.common.ui.util

/**
 * 1.5 on pads and 1.0 elsewhere, fixed at first access.
 */
private val scaleFactor by lazy { if (ScreenUtil.isPad) 1.5f else 1.0f }

val scale: Float
    get() = scaleFactor

@JvmName("currentScale")
fun getScale(): Float = scaleFactor

/**
 * The same factor for callers that name the holder: ScaleUtil.scale or ScaleUtil.getScale().
 */
object ScaleUtil {
    val scale: Float
        @JvmName("scaleValue") get() = scaleFactor

    @JvmStatic
    fun getScale(): Float = scaleFactor
}
