/*
 * Clips the layout and its children to a rounded rectangle. The radius is read from XML or set
 * with setRadius. The outline provider reads mRadius whenever the system rebuilds the outline,
 * such as after a size change or invalidateOutline.
 */
package com.dallaren.android.ui.widget

import android.content.Context
import android.graphics.Outline
import android.util.AttributeSet
import android.view.View
import android.view.ViewOutlineProvider
import androidx.constraintlayout.widget.ConstraintLayout
import com.dallaren.android.eb.R

/**
 * 圆角[androidx.constraintlayout.widget.ConstraintLayout]
 * 内部是通过[android.view.ViewOutlineProvider]实现
 */
class RoundConstraintLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private var mRadius = 0.0f

    init {
        val typedArray = context.obtainStyledAttributes(attrs, intArrayOf(
            R.attr.d
        ))
        try {
            // The default of 0 gives square corners.
            mRadius = typedArray.getDimension(0, 0f)
        } finally {
            typedArray.recycle()
        }

        // Makes the outline clip drawing, not only cast the shadow.
        clipToOutline = true
        outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                outline.setRoundRect(0, 0, this@RoundConstraintLayout.getWidth(),
                    this@RoundConstraintLayout.getHeight(), mRadius.toFloat())
            }
        }
    }

    fun setRadius(radius: Float) {
        mRadius = radius
        // Makes the provider run again with the new radius.
        invalidateOutline()
    }

}
