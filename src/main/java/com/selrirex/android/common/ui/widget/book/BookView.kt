/*
 * Renders a book cover tile whose height is always 1.25 times its width, clipped to 12 dp rounded
 * corners, with a label badge and a second badge that separate methods toggle. The label view q_
 * and view qw are looked up by id on each call. onMeasure gives the last two children fixed dp
 * boxes and stretches every other child to the tile minus padding and margins, so the child order
 * in the layout matters.
 */
package com.selrirex.android.common.ui.widget.book

import android.content.Context
import android.graphics.Outline
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import com.bytedance.minddance.android.common.extend.setGone
import com.bytedance.minddance.android.common.extend.setVisible
import com.selrirex.android.common.ui.image.RoundLocalImageView
import com.selrirex.android.common.ui.image.RoundedImageView
import com.selrirex.android.common.ui.util.ScaleUtil
import com.dallaren.android.appcontext.AppConfigDelegate
import com.dallaren.android.eb.R
import com.dallaren.android.image.extension.loadImgFromRes

// Converts dp to px with the UI scale factor applied, plus half a pixel for rounding.
private val Int.dp: Float
    get() = ScaleUtil.getScale() * (AppConfigDelegate.getContext().resources.displayMetrics.density * this) + 0.5f

class BookView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    companion object {
        /**
         * Height-to-width ratio: a 200 px wide tile measures 250 px tall.
         */
        private const val RATIO = 1.25F
        private const val TAG = "BookView"
    }

    lateinit var cover: RoundedImageView

    init {
        LayoutInflater.from(context).inflate(R.layout.er, this)

        // The outline provider reads width and height each time the outline is computed, so the
        // rounded clip follows size changes, and clipToOutline clips the children to it as well.
        clipToOutline = true
        outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                outline.setRoundRect(
                    0, 0, width, height, 12.dp
                )
            }
        }

        cover = findViewById(R.id.hc)
    }

    /**
     * Loads url into the cover at a 106 dp target size, with R.drawable.rq passed alongside.
     */
    fun setBookCover(url: String) {
        this.cover.loadImgFromNetV2(url, 106.dp.toInt(), R.drawable.rq)
    }

    fun setLocalCover(res: Int) {
        this.cover.loadImgFromRes(res)
    }

    fun hideLabel() {
        findViewById<RoundLocalImageView>(R.id.q_).setGone()
    }

    fun setVipLabel() {
        findViewById<RoundLocalImageView>(R.id.q_).setVisible()
        findViewById<RoundLocalImageView>(R.id.q_).loadImgFromRes(R.drawable.tf)
    }

    fun setLimitedFreeLabel() {
        findViewById<RoundLocalImageView>(R.id.q_).setVisible()
        findViewById<RoundLocalImageView>(R.id.q_).loadImgFromRes(R.drawable.up)
    }

    /**
     * When isVip is false the label is hidden whatever isLimitedFree is; otherwise isLimitedFree
     * chooses between the two label drawables.
     */
    fun setLabel(isLimitedFree: Boolean, isVip: Boolean) {
        if (!isVip) {
            hideLabel()
        } else if (isLimitedFree) {
            setLimitedFreeLabel()
        } else {
            setVipLabel()
        }
    }

    fun setSameSeriesLabel(show: Boolean = true) {
        if (show) {
            findViewById<AppCompatImageView>(R.id.qw).setVisible()
        } else {
            findViewById<AppCompatImageView>(R.id.qw).setGone()
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val measureWidth = MeasureSpec.getSize(widthMeasureSpec)
        val measureHeight = (measureWidth * RATIO).toInt()
        // Set before the children are measured because the else branch below reads measuredWidth
        // and measuredHeight.
        setMeasuredDimension(measureWidth, measureHeight)
        for (index in 0 until childCount) {
            val child = getChildAt(index)
            val lp = child.layoutParams as MarginLayoutParams
            val childWidthMeasureSpec: Int
            val childHeightMeasureSpec: Int
            // The last child gets a fixed 40x32 dp box and the one before it 55x21 dp, whatever
            // the tile size; a lone child gets the 40x32 box.
            if (index == childCount - 1) {
                childWidthMeasureSpec = 40.dp.toInt()
                childHeightMeasureSpec = 32.dp.toInt()
            } else if (index == childCount - 2) {
                childWidthMeasureSpec = 55.dp.toInt()
                childHeightMeasureSpec = 21.dp.toInt()
            } else {
                childWidthMeasureSpec = measuredWidth - paddingLeft - paddingRight - lp.leftMargin - lp.rightMargin
                childHeightMeasureSpec = measuredHeight - paddingTop - paddingBottom - lp.topMargin - lp.bottomMargin
            }
            child.measure(
                MeasureSpec.makeMeasureSpec(childWidthMeasureSpec, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(childHeightMeasureSpec, MeasureSpec.EXACTLY)
            )
        }
    }
}
