/*
 * Epoxy carousel that sizes each attached child so that numViewsToShowOnScreen items fill the
 * visible space, and it does not snap. When a child attaches, the code divides the available space
 * by numViewsToShowOnScreen. That space is the width in a horizontally scrolling carousel and the
 * height otherwise, minus padding and decorator gaps. Before layout, the screen size stands in for
 * the view size.
 */
package com.ss.android.ex.ui.widget.carousel

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.airbnb.epoxy.Carousel
import com.dallaren.android.eb.R

class ExCarousel @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : Carousel(context, attrs, defStyleAttr) {

    override fun onChildAttachedToWindow(child: View) {

        val lp = child.layoutParams

        // Keeps the child's width from before resizing as a tag under R.id.jq; the tag is null
        // when the child has no layout params.
        child.setTag(R.id.jq, lp?.width)

        val decoratorSpacingPx: Int = spacingDecorator.pxBetweenItems
        // The gap count is (numViewsToShowOnScreen - 1) truncated, so 10px spacing with 2.5 views
        // gives 10 * 1 = 10px.
        val totalDecoratorSpace =
            if (decoratorSpacingPx > 0) decoratorSpacingPx * (numViewsToShowOnScreen - 1).toInt() else 0
        // 是否是横向滑动
        val horizontalCarousel = layoutManager?.canScrollHorizontally() ?: false
        val space = if (horizontalCarousel) getSpaceForChildren() else getTotalHeightPx(this) - paddingTop - paddingBottom
        // Continuing the example, 1000px of space gives (1000 - 10) / 2.5 = 396px per item.
        val itemSize: Int =
            ((space - totalDecoratorSpace) / numViewsToShowOnScreen).toInt()
        if (horizontalCarousel) {
            lp?.width = itemSize
        } else {
            lp?.height = itemSize
        }

    }

    // 获取child所占空间
    private fun getSpaceForChildren(): Int {
        return getTotalWidthPx(this) - paddingLeft - paddingRight
    }

    /**
     * Width is 0 before layout, so the measured width is tried next, then the screen width.
     */
    private fun getTotalWidthPx(view: View): Int {
        return when {
            view.width > 0 -> view.width
            view.measuredWidth > 0 -> view.measuredWidth
            else -> view.context.resources.displayMetrics.widthPixels
        }
    }

    private fun getTotalHeightPx(view: View): Int {
        return when {
            view.height > 0 -> view.height
            view.measuredHeight > 0 -> view.measuredHeight
            else -> view.context.resources.displayMetrics.heightPixels
        }
    }

    /**
     * Returning null means the carousel attaches no snap helper.
     */
    override fun getSnapHelperFactory(): Carousel.SnapHelperFactory? = null
}
