/*
 * Holds a cover image and takes its size from the offered width alone, always 1.25 times as tall
 * as wide, stretching every child to fill it. setBookCover loads the hc image at a fixed scaled
 * size with a placeholder. onMeasure forces each child to the inner area minus that child's own
 * margins.
 */
package com.selrirex.android.common.ui.widget.book

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.selrirex.android.common.ui.image.RoundedImageView
import com.selrirex.android.common.ui.util.ScaleUtil
import com.dallaren.android.appcontext.AppConfigDelegate
import com.dallaren.android.eb.R
import com.dallaren.android.log.LogDelegator

class MiddleBookCoverView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    companion object {
        const val TAG = "MiddleBookCoverView"
        const val RATIO = 5f/4f
    }

    init {
        LayoutInflater.from(context).inflate(R.layout.gl, this)
    }

    fun setBookCover(url: String?) {
        // A null url is passed on as an empty string. The size is 96 dp scaled and rounded: at
        // scale 1 and density 2 that is 192.5, giving 192 px.
        this.findViewById<RoundedImageView>(R.id.hc)
            .loadImgFromNetV2(
                url ?: "",
                (ScaleUtil.getScale() * (AppConfigDelegate.getContext().resources.displayMetrics.density * 96) + 0.5f).toInt(),
                R.drawable.rq
            )
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = MeasureSpec.getSize(widthMeasureSpec)
        // Height mode and size are ignored: a 400 px width gives 400 * 1.25 = 500 px height, even
        // if the parent offered less.
        val height = width * RATIO
        LogDelegator.d(TAG, "onMeasure width=$width, height=$height")

        setMeasuredDimension(width, height.toInt())

        val count = childCount
        for (index in 0 until count) {
            val childView = getChildAt(index)
            // 考虑 child 上的 margin 设置进行测量, 确保所有的 child 都能呈现在页面上
            val layoutParams =
                childView.layoutParams as MarginLayoutParams
            // With no padding and 10 px margins on every side, a 400 x 500 cover measures its
            // child EXACTLY at 380 x 480.
            val childWidth =
                measuredWidth - paddingLeft - paddingRight - layoutParams.leftMargin - layoutParams.rightMargin
            val childHeight =
                measuredHeight - paddingTop - paddingBottom - layoutParams.topMargin - layoutParams.bottomMargin
            LogDelegator.d(TAG, "onMeasure childWidth=$childWidth, childHeight=$childHeight")

            childView.measure(
                MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(childHeight, MeasureSpec.EXACTLY)
            );
        }
    }

}
