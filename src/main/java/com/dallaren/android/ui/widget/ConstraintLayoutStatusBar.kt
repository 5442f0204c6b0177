/*
 * Takes the window insets into mInsets and zeroes left, top and right before passing the rect on
 * to ConstraintLayout. The layout therefore does not pad itself for them, and children can read
 * the values, such as the top status bar height, instead. The bottom inset passes through
 * unchanged, and mInsets[3] is not set here.
 */
package com.dallaren.android.ui.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Rect
import android.os.Build
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout

/**
 * 沉浸式状态栏支持库，扩展了ConstraintLayout控件，其子控件可以获取到StatusBar高度
 */
open class ConstraintLayoutStatusBar : ConstraintLayout {
    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    )

    /**
     * 存储状态栏的内边距
     * mInsets[0] = left
     * mInsets[1] = top
     * mInsets[2] = right
     */
    val mInsets = IntArray(4)

    @SuppressLint("ObsoleteSdkInt")
    override fun fitSystemWindows(insets: Rect): Boolean {
        // Below API 19 the insets pass through unchanged and mInsets stays zero.
        if (Build.VERSION.SDK_INT >= 19) {
            mInsets[0] = insets.left
            mInsets[1] = insets.top
            mInsets[2] = insets.right
            insets.left = 0
            insets.top = 0
            insets.right = 0
        }

        return super.fitSystemWindows(insets)
    }
}
