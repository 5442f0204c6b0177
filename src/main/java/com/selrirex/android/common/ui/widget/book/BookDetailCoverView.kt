/*
 * Shows a book cover inside a content frame that is scaled uniformly to fit whatever size the
 * parent offers, with two optional badges and fade animations. Construction inflates the layout
 * and caches the cover image and content frame, so every public method relies on init having run.
 * setBookCover loads the cover, initTag toggles the two badge views, and the fade methods animate
 * only the content frame's alpha. onMeasure keeps the content frame at its declared layout size
 * and applies a scale factor to it instead of resizing it.
 */
package com.selrirex.android.common.ui.widget.book

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import com.bytedance.lighten.core.ImagePiplinePriority
import com.bytedance.minddance.android.common.extend.setGone
import com.bytedance.minddance.android.common.extend.setInvisible
import com.bytedance.minddance.android.common.extend.setVisible
import com.selrirex.android.common.ui.image.RoundLocalImageView
import com.selrirex.android.common.ui.util.ScaleUtil
import com.selrirex.android.common.ui.widget.AutoGaussImageView
import com.dallaren.android.appcontext.AppConfigDelegate
import com.dallaren.android.eb.R
import com.dallaren.android.log.LogDelegator
import com.dallaren.android.ui.anim.createSequence
import android.view.animation.LinearInterpolator

// Converts dp to px with the UI scale factor applied, plus half a pixel for rounding.
private val Int.dp: Float
    get() = ScaleUtil.getScale() * (AppConfigDelegate.getContext().resources.displayMetrics.density * this) + 0.5f

class BookDetailCoverView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    companion object {
        const val TAG = "BookDetailCoverView"
    }

    lateinit var cover: AutoGaussImageView

    /**
     * Targets for both fade animations; it holds only contentView, so other views fade only if
     * they are its descendants.
     */
    private lateinit var viewList: List<View>

    lateinit var contentView: FrameLayout

    init {
        LayoutInflater.from(context).inflate(R.layout.eu, this)

        val sa = context.obtainStyledAttributes(attrs, intArrayOf(R.attr.ne))
        sa.getBoolean(0, true)
        sa.recycle()

        // Turned off so content drawn outside this view's rectangle, such as a scaled contentView,
        // is not cut off.
        clipChildren = false
        clipToPadding = false

        cover = findViewById(R.id.hc)
        contentView = findViewById(R.id.h1)
        viewList = listOf(contentView)
    }

    fun animatorFadeIn() {
        createSequence {
            animate {
                targets = viewList
                alpha(0f, 1f)
                duration = 150L
                interpolator = LinearInterpolator()
            }
        }.start()
    }

    /**
     * Fades contentView from opaque to transparent over 150 ms and calls callback once the
     * animation ends, so a caller can hide or remove the view after the fade.
     */
    fun animatorFadeOut(callback: () -> Unit) {
        createSequence {
            animate {
                targets = viewList
                alpha(1f, 0f)
                duration = 150L
                interpolator = LinearInterpolator()
                onEnd = {
                    callback()
                }
            }
        }.start()
    }

    /**
     * Loads url into the cover at a 240 dp target size, with R.drawable.br passed alongside; with
     * density 3 and scale 1, 240.dp is 720.5, truncated to 720 px.
     */
    fun setBookCover(url: String, priority: ImagePiplinePriority = ImagePiplinePriority.MEDIUM) {
        this.cover.loadImageFromNetV2(
            url,
            240.dp.toInt(),
            R.drawable.br,
            priority = priority
        )
    }

    /**
     * Same load as the other overload, but also passes placeHolder as the placeholder drawable.
     */
    fun setBookCover(
        url: String,
        placeHolder: Drawable,
        priority: ImagePiplinePriority = ImagePiplinePriority.MEDIUM
    ) {
        this.cover.loadImageFromNetV2(
            url,
            240.dp.toInt(),
            R.drawable.br,
            placeholderDrawable = placeHolder,
            priority = priority
        )
    }

    fun setRadius(leftTop: Float, rightTop: Float, leftBottom: Float, rightBottom: Float) {
        cover.setRadius(leftTop, rightTop, leftBottom, rightBottom)
    }

    /**
     * Badge r_ is gone when isVip is false, shows drawable up when both flags are true and tf when
     * only isVip is true, the same mapping BookView.setLabel uses; badge sq shows one drawable per
     * level 1, 2 or 3 and becomes invisible for any other level, so it still keeps its layout
     * space.
     */
    fun initTag(isTempFree: Boolean, isVip: Boolean, level: Int) {
        if (isVip && isTempFree) {
            findViewById<RoundLocalImageView>(R.id.r_).setVisible()
            findViewById<RoundLocalImageView>(R.id.r_).setImageResource(R.drawable.up)
        } else if (!isVip) {
            findViewById<RoundLocalImageView>(R.id.r_).setGone()
        } else {
            findViewById<RoundLocalImageView>(R.id.r_).setVisible()
            findViewById<RoundLocalImageView>(R.id.r_).setImageResource(R.drawable.tf)
        }
        when (level) {
            3 -> {
                findViewById<AppCompatImageView>(R.id.sq).setVisible()
                findViewById<AppCompatImageView>(R.id.sq).setImageResource(R.drawable.xa)
            }
            2 -> {
                findViewById<AppCompatImageView>(R.id.sq).setVisible()
                findViewById<AppCompatImageView>(R.id.sq).setImageResource(R.drawable.x_)
            }
            1 -> {
                findViewById<AppCompatImageView>(R.id.sq).setVisible()
                findViewById<AppCompatImageView>(R.id.sq).setImageResource(R.drawable.x9)
            }
            else -> {
                findViewById<AppCompatImageView>(R.id.sq).setInvisible()
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var width = MeasureSpec.getSize(widthMeasureSpec)
        var height = MeasureSpec.getSize(heightMeasureSpec)

        // Measures contentView at exactly its layout params' width and height, which therefore
        // must be fixed pixel sizes; its measured size is the unscaled design size.
        contentView.measure(
            MeasureSpec.makeMeasureSpec(contentView.layoutParams.width, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(contentView.layoutParams.height, MeasureSpec.EXACTLY)
        )

        LogDelegator.d(
            TAG, "width=${width}, height=${height}, ${contentView.layoutParams.width}, " +
                    "${contentView.layoutParams.height}, childView=${contentView.measuredWidth}, " +
                    "${contentView.measuredHeight}"
        )

        // Example: a 300x400 slot around a 200x300 content frame gives factors 1.5 and 1.333; the
        // smaller one, 1.333, is applied to both axes so the content fits entirely and keeps its
        // aspect ratio.
        val widthScaleFactor = width * 1.0f / contentView.measuredWidth
        val heightScaleFactor = height * 1.0f / contentView.measuredHeight

        val scaleFinal = widthScaleFactor.coerceAtMost(heightScaleFactor)

        LogDelegator.d(
            TAG, "scale=$scaleFinal, widthScale=$widthScaleFactor, heightScale=$heightScaleFactor"
        )

        contentView.scaleX = scaleFinal
        contentView.scaleY = scaleFinal

        // Takes the spec sizes as they are, whatever the spec mode, so this view fills the size
        // the parent offers.
        setMeasuredDimension(width, height)
    }
}
