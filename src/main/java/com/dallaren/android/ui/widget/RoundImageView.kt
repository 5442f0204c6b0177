package com.dallaren.android.ui.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.dallaren.android.ui.ViewUtils

/**
 * An image view clipped to rounded corners of radius px (square corners at 0).
 */
open class RoundImageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    var radius: Int = 0
        set(value) {
            field = value
            ViewUtils.setClipViewCornerRadius(this, value)
        }
}
