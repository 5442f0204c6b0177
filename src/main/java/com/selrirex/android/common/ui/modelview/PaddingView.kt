/*
 * Blank spacer view whose pixel size is set through its existing layout params.
 */
package com.selrirex.android.common.ui.modelview

import android.content.Context
import android.util.AttributeSet
import android.view.View

class PaddingView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    View(context, attrs, defStyleAttr) {

    /**
     * Layout params must already exist, for example from a parent, or this throws. The new size
     * applies on the next layout pass.
     */
    fun setWidth(width: Int) {
        layoutParams.width = width
    }

    fun setHeight(height: Int) {
        layoutParams.height = height
    }
}
