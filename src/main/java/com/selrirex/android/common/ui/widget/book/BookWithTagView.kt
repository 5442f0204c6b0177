/*
 * Shows a book cover in a card clipped to rounded corners, with image views overlaid according to
 * one bind call. The drawables and width captured after inflating let setBookData reset its views
 * on every call, so a view bound again starts from the layout's defaults. Cover loading is handed
 * to the nested MiddleBookCoverView.
 */
package com.selrirex.android.common.ui.widget.book

import android.content.Context
import android.graphics.Outline
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewOutlineProvider
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bytedance.minddance.android.common.extend.setGone
import com.bytedance.minddance.android.common.extend.setInvisible
import com.bytedance.minddance.android.common.extend.setVisible
import com.selrirex.android.common.ui.util.ScaleUtil
import com.dallaren.android.appcontext.AppConfigDelegate
import com.dallaren.android.eb.R
import com.dallaren.android.image.extension.loadImgFromRes
import com.dallaren.android.ui.extension.throttleClick

class BookWithTagView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    companion object {
        const val TAG = "MiddleBookCoverView"
    }

    init {
        LayoutInflater.from(context).inflate(R.layout.bl, this)
        clipToOutline = true
        outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                // The radius is the scale factor times 12 dp in pixels, plus 0.5. With scale 1 and
                // density 2 that gives 24.5 px. It is recomputed with the current width and height
                // each time the outline is rebuilt.
                outline.setRoundRect(
                    0, 0, width, height,
                    ScaleUtil.getScale() * (AppConfigDelegate.getContext().resources.displayMetrics.density * 12) + 0.5f
                )
            }
        }
    }

    /**
     * These initializers run after the init block above, because Kotlin runs initializers and init
     * blocks in declaration order, so the inflated views already exist. Placed above init,
     * findViewById would find nothing and throw.
     */
    private val m8DefaultDrawable: Drawable? = findViewById<AppCompatImageView>(R.id.m8).drawable
    private val m8DefaultWidth: Int = findViewById<AppCompatImageView>(R.id.m8).layoutParams.width
    private val vipDefaultDrawable: Drawable? = findViewById<AppCompatImageView>(R.id.w_).drawable

    fun setBookCover(url: String?) {
        this.findViewById<MiddleBookCoverView>(R.id.df).setBookCover(url)
    }

    /**
     * 绑定封面、等级、学习状态、类型及会员角标，并设置点击回调
     */
    fun setBookData(
        posterUrl: String?,
        level: Int?,
        type: Int?,
        needVip: Boolean?,
        studyStatus: Int?,
        isTempFree: Boolean = false,
        onClickListener: OnClickListener?
    ) {
        // 更新 book
        posterUrl?.let {
            // A null posterUrl keeps the cover already shown, whereas setBookCover(null) loads an
            // empty url.
            this.findViewById<MiddleBookCoverView>(R.id.df).setBookCover(it)
        }

        // Restoring sk's visibility and m8's drawable and width first undoes whatever the level
        // else-branch set on an earlier bind.
        findViewById<AppCompatImageView>(R.id.sk).setVisible()
        findViewById<AppCompatImageView>(R.id.m8).setImageDrawable(m8DefaultDrawable)
        findViewById<AppCompatImageView>(R.id.m8).layoutParams.width = m8DefaultWidth
        when (level) {
            1 -> {
                findViewById<AppCompatImageView>(R.id.sk).setImageResource(R.drawable.x9)
            }
            2 -> {
                findViewById<AppCompatImageView>(R.id.sk).setImageResource(R.drawable.x_)
            }
            3 -> {
                findViewById<AppCompatImageView>(R.id.sk).setImageResource(R.drawable.xa)
            }
            else -> {
                // Any level other than 1, 2 or 3, null included, hides sk but keeps its space. It
                // also widens m8 to 33 scaled dp: scale 1 at density 3 gives 99.5, truncated to 99
                // px.
                findViewById<AppCompatImageView>(R.id.sk).setInvisible()
                findViewById<AppCompatImageView>(R.id.m8).setImageResource(R.drawable.rm)
                findViewById<AppCompatImageView>(R.id.m8).layoutParams.width =
                    (ScaleUtil.getScale() * (AppConfigDelegate.getContext().resources.displayMetrics.density * 33) + 0.5f).toInt()
            }
        }
        when (studyStatus) {
            3 -> {
                findViewById<AppCompatImageView>(R.id.m9).loadImgFromRes(R.drawable.rk)
                findViewById<AppCompatImageView>(R.id.m9).setVisible()
            }
            4 -> {
                findViewById<AppCompatImageView>(R.id.m9).loadImgFromRes(R.drawable.wg)
                findViewById<AppCompatImageView>(R.id.m9).setVisible()
            }
            else -> {
                findViewById<AppCompatImageView>(R.id.m9).setInvisible()
            }
        }
        // m8 is shown only for type 2 or 3, so the replacement image from the level branch appears
        // only with one of those types.
        when (type) {
            3, 2 -> {
                findViewById<AppCompatImageView>(R.id.m8).setVisible()
            }
            else -> {
                findViewById<AppCompatImageView>(R.id.m8).setInvisible()
            }
        }
        // A null needVip counts as false. A temporarily free item swaps the image. A plain
        // membership item shows the layout's original image, and gone collapses the badge's space.
        if (needVip == true && isTempFree) {
            findViewById<AppCompatImageView>(R.id.w_).setImageResource(R.drawable.up)
            findViewById<AppCompatImageView>(R.id.w_).setVisible()
        } else if (needVip == true) {
            findViewById<AppCompatImageView>(R.id.w_).setImageDrawable(vipDefaultDrawable)
            findViewById<AppCompatImageView>(R.id.w_).setVisible()
        } else {
            findViewById<AppCompatImageView>(R.id.w_).setGone()
        }

        // The handler is installed on the card itself. A null onClickListener makes clicks do
        // nothing; otherwise the listener gets the hc view inside the df cover, not the card.
        throttleClick { onClickListener?.onClick(it.findViewById<MiddleBookCoverView>(R.id.df).findViewById(R.id.hc)) }
    }

}
