/*
 * Builds a song card with a cover image, a title and a VIP label toggled by setLabel. The cover
 * can come from the network, a local file or a resource. The card's width is fixed at construction
 * from the screen width, and onMeasure enforces that width and the derived height, ignoring the
 * parent's limits.
 */
package com.dallaren.android.eb.homepage.main.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import com.bytedance.lighten.core.ScaleType
import com.bytedance.minddance.android.common.extend.setGone
import com.bytedance.minddance.android.common.extend.setVisible
import com.bytedance.minddance.android.common.screen.ScreenUtils
import com.selrirex.android.common.ui.image.RoundLocalImageView
import com.selrirex.android.common.ui.image.RoundedImageView
import com.dallaren.android.eb.R
import com.dallaren.android.image.extension.loadImgFromLocal
import com.dallaren.android.image.extension.loadImgFromNetV2
import com.dallaren.android.image.extension.loadImgFromRes

class SongItemView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attributeSet, defStyleAttr) {
    companion object {
        /**
         * Height over width of the cover.
         */
        private const val RATIO = 0.5625f
        private const val TAG = "SongItemView"
    }

    private val coverWidth: Float
    /**
     * View.inflate with a root returns that root, so this holds the card itself, and later lookups
     * go through it.
     */
    private var view: View? = null

    init {
        view = inflate(context, R.layout.view_song_item, this)
        // Screen width less the horizontal space, halved: a 1080 px screen with 40 px of space
        // gives 520 px.
        coverWidth = (ScreenUtils.getScreenWidth(context) - resources.getDimension(R.dimen.song_item_horizontal_space)) / 2
    }

    fun setLabel(isVip: Boolean) {
        if (isVip) {
            findViewById<RoundLocalImageView>(R.id.rl_cover).setVisible()
            findViewById<RoundLocalImageView>(R.id.rl_cover).loadImgFromRes(R.drawable.ic_vip_label)
        } else {
            findViewById<RoundLocalImageView>(R.id.rl_cover).setGone()
        }
    }

    fun loadImgFromNet(uri: String?, ) {
        // A null uri is passed on as an empty string rather than skipped.
        findViewById<RoundedImageView>(R.id.cover_img).loadImgFromNetV2(uri.orEmpty(), actualScaleType = ScaleType.CENTER_CROP)
    }

    fun loadImgFromLocal(path: String?) {
        // A null path returns before any load, leaving the old image.
        view?.findViewById<RoundedImageView>(R.id.cover_img)?.loadImgFromLocal(path ?: return)
    }

    fun loadImgFromRes(@DrawableRes res: Int) {
        view?.findViewById<RoundedImageView>(R.id.cover_img)?.loadImgFromRes(res)
    }

    fun setTip(text: String?) {
        view?.findViewById<TextView>(R.id.item_card_title)?.text = text
    }

    override fun onMeasure(
        widthMeasureSpec: Int, heightMeasureSpec: Int
    ) {
        // Fixed size: half the available width, height by the cover ratio
        val width = coverWidth.toInt()
        // Both specs are EXACTLY, so a 520 px width gives a 292 px height (520 × 0.5625 = 292.5,
        // truncated).
        super.onMeasure(
            MeasureSpec.makeMeasureSpec(
                width, MeasureSpec.EXACTLY
            ), MeasureSpec.makeMeasureSpec((width * RATIO).toInt(), MeasureSpec.EXACTLY)
        )
    }
}
