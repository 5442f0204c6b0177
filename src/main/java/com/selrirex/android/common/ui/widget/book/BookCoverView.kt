/*
 * Shows a book cover whose height follows its width at a fixed ratio, with corner radii that also
 * scale with the width. Construction inflates the cover layout and keeps the AutoGaussImageView,
 * and loading, blur and corner calls are forwarded to it. Each measure pass sizes this view from
 * the width alone, resets the radii and forces every direct child to fill the remaining box
 * exactly. Because of that, right margins set by setBookThickness narrow any direct children they
 * apply to.
 */
package com.selrirex.android.common.ui.widget.book

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import com.bytedance.lighten.core.ImagePiplinePriority
import com.selrirex.android.common.ui.util.ScaleUtil
import com.selrirex.android.common.ui.widget.AutoGaussImageView
import com.dallaren.android.appcontext.AppConfigDelegate
import com.dallaren.android.eb.R
import com.dallaren.android.log.LogDelegator
import com.dallaren.android.ui.extension.setMarginRight

class BookCoverView : FrameLayout {

    companion object {
        const val TAG = "BookCoverView"
        // 图片比例
        const val RATIO = 1.1916667f
        // 图片左边圆角比例
        const val LEFT_RADIUS = 0.022727273f
        // 图片右边圆角比例
        const val RIGHT_RADIUS = 0.11363637f
    }
    var cover: AutoGaussImageView

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        LayoutInflater.from(context).inflate(R.layout.fx, this)
        // Every constructor chains to this one, so cover is always assigned before use.
        cover = findViewById<AutoGaussImageView>(R.id.hc)
    }

    /**
     * Example for initWidth at scale 1 and density 3: 240dp becomes 720px.
     */
    fun setBookCover(url: String, piplinePriority: ImagePiplinePriority = ImagePiplinePriority.MEDIUM) {
        // initWidth caps the loaded image at 240dp after scaling.
        cover.loadImageFromNetV2(url = url,
                                 placeholder = R.drawable.br,
                                 priority = piplinePriority,
                                 initWidth = (ScaleUtil.getScale() *
                                         (AppConfigDelegate.getContext().resources.displayMetrics.density * 240) + 0.5f).toInt())
    }

    fun openGaussBlur(open: Boolean) {
        cover.openGaussBlur(open)
    }

    // 设置圆角
    fun setRadius(leftTop: Float, rightTop: Float, leftBottom: Float, rightBottom: Float) {
        cover.setRadius(leftTop, rightTop, leftBottom, rightBottom)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = MeasureSpec.getSize(widthMeasureSpec)
        // The height spec is ignored. A width of 480px gives 480 × 1.1916667 ≈ 572px of height,
        // with radii of about 10.9px on the left corners and 54.5px on the right corners.
        val height = width * RATIO
        LogDelegator.d(TAG, "onMeasure width=$width, height=$height")
        setMeasuredDimension(width, height.toInt())
        setRadius(width * LEFT_RADIUS, width * RIGHT_RADIUS, width * LEFT_RADIUS, width * RIGHT_RADIUS)
        // 让child大小跟自身大小一样
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            val params = child.layoutParams as MarginLayoutParams
            val childWidth = measuredWidth - paddingLeft - paddingRight - params.leftMargin - params.rightMargin
            val childHeight = measuredHeight - paddingTop - paddingBottom - params.topMargin -
                    params.bottomMargin
            LogDelegator.d(TAG, "onMeasure childWidth=$childWidth, childHeight=$childHeight")
            // EXACTLY specs make each child fill the box whatever its own layout params say, and
            // super.onMeasure is never called.
            child.measure(MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.EXACTLY),
                          MeasureSpec.makeMeasureSpec(childHeight, MeasureSpec.EXACTLY))
        }
    }

    fun setBookThickness(thickness: Int) {
        // Where these views are direct children, onMeasure subtracts this margin from their width,
        // so a thickness of 12px on a 480px view leaves 468px.
        cover.setMarginRight(thickness)
        findViewById<ImageView>(R.id.he).setMarginRight(thickness)
    }
}
