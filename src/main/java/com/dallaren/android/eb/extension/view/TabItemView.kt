/*
 * Shows one tab holding a brand's name and icon, and restyles itself from two flags: whether the
 * tab is selected and whether it is on top. setSelectedThis and setOnTop each store their flag and
 * call changeState, which applies one of four styles. On top shows only the second text, plus one
 * extra ImageView when selected. Off top shows the first text and the CircleImageView; when
 * selected, the icon is enlarged, the text is bold and a further ImageView appears. setBrand fills
 * both texts and the icon and keeps the brand for getBrand, while setTitle fills only the texts.
 */
package com.dallaren.android.eb.extension.view

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.Space
import android.widget.TextView
import com.bytedance.minddance.android.common.ui.UiThreadUtils
import com.bytedance.minddance.android.common.extend.hide
import com.dallaren.android.eb.R
import com.dallaren.android.eb.logic.proto.Pb_Service
import com.dallaren.android.image.extension.loadImgFromNetV2
import com.dallaren.android.ui.extension.dp2px
import com.dallaren.android.ui.extension.visible
import de.hdodenhof.circleimageview.CircleImageView

class TabItemView @JvmOverloads constructor(context: Context,
                                            attrs: AttributeSet? = null,
                                            defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Both flags start false, so the inflated layout's defaults show until a setter runs.
     */
    private var onTop: Boolean = false
    private var selectedThis: Boolean = false
    private var brand: Pb_Service.Brand? = null

    init {
        inflate(context, R.layout.c1, this)
    }

    /**
     * Scales a pixel size by 1.5 on tablets and truncates the result, so 42 becomes 63 and 21
     * becomes 31.
     */
    fun suitPad(value: Int): Int {
        return if (UiThreadUtils.isTablet(context)) {
            (value * 1.5).toInt()
        } else {
            value
        }
    }


    fun setSelectedThis(isSelected: Boolean) {
        selectedThis = isSelected
        changeState()
    }

    fun setOnTop(isOnTop: Boolean) {
        onTop = isOnTop
        changeState()
    }

    private fun changeState() {
        // Selected on top: both texts take color ff, and only the second text and one ImageView
        // stay visible.
        if (onTop && selectedThis) {
            findViewById<ImageView>(R.id.ob).hide()
            findViewById<TextView>(R.id.aag).setTextColor(resources.getColor(R.color.ff))
            findViewById<TextView>(R.id.aai).setTextColor(resources.getColor(R.color.ff))
            findViewById<TextView>(R.id.aag).hide()
            findViewById<CircleImageView>(R.id.oa).hide()
            findViewById<TextView>(R.id.aai).visible()
            findViewById<ImageView>(R.id.o6).visible()
        } else if (!onTop && selectedThis) {
            findViewById<ImageView>(R.id.ob).visible()

            // Assigning the changed params back goes through setLayoutParams, so the new size is
            // applied.
            findViewById<CircleImageView>(R.id.oa).layoutParams = findViewById<CircleImageView>(R.id.oa).layoutParams?.apply {
                width = suitPad(dp2px(32))
                height = suitPad(dp2px(32))
            }
            findViewById<Space>(R.id.a3l).layoutParams = findViewById<Space>(R.id.a3l).layoutParams?.apply {
                width = dp2px(6)
            }

            findViewById<TextView>(R.id.aag).setTextColor(resources.getColor(R.color.ff))
            findViewById<TextView>(R.id.aag).setTypeface(null, Typeface.BOLD)
            findViewById<TextView>(R.id.aai).setTextColor(resources.getColor(R.color.ff))

            findViewById<TextView>(R.id.aag).visible()
            findViewById<CircleImageView>(R.id.oa).visible()
            findViewById<TextView>(R.id.aai).hide()
            findViewById<ImageView>(R.id.o6).hide()
        } else if (onTop && !selectedThis) {
            findViewById<ImageView>(R.id.ob).hide()
            findViewById<TextView>(R.id.aag).setTextColor(resources.getColor(R.color.c7))
            findViewById<TextView>(R.id.aai).setTextColor(resources.getColor(R.color.c7))

            findViewById<TextView>(R.id.aag).hide()
            findViewById<CircleImageView>(R.id.oa).hide()
            findViewById<TextView>(R.id.aai).visible()
            findViewById<ImageView>(R.id.o6).hide()
        } else {
            findViewById<ImageView>(R.id.ob).hide()

            findViewById<CircleImageView>(R.id.oa).layoutParams = findViewById<CircleImageView>(R.id.oa).layoutParams?.apply {
                width = suitPad(dp2px(20))
                height = suitPad(dp2px(20))
            }
            findViewById<Space>(R.id.a3l).layoutParams = findViewById<Space>(R.id.a3l).layoutParams?.apply {
                width = dp2px(6)
            }

            findViewById<TextView>(R.id.aag).setTextColor(resources.getColor(R.color.vb))
            findViewById<TextView>(R.id.aag).setTypeface(null, Typeface.NORMAL)
            findViewById<TextView>(R.id.aai).setTextColor(resources.getColor(R.color.vb))

            findViewById<TextView>(R.id.aag).visible()
            findViewById<CircleImageView>(R.id.oa).visible()
            findViewById<TextView>(R.id.aai).hide()
            findViewById<ImageView>(R.id.o6).hide()
        }
        // Requested because the icon and spacer sizes may have changed.
        this.requestLayout()
    }

    /**
     * Keeps the brand for getBrand and writes its name into both texts, so it shows in every
     * state.
     */
    fun setBrand(title: Pb_Service.Brand) {
        brand = title
        findViewById<TextView>(R.id.aag)?.text = title.name
        findViewById<TextView>(R.id.aai)?.text = title.name
        findViewById<CircleImageView>(R.id.oa)?.loadImgFromNetV2(title.imageUrlV2)
    }

    fun setTitle(title: String?) {
        findViewById<TextView>(R.id.aag)?.text = title
        findViewById<TextView>(R.id.aai)?.text = title
    }

    fun getBrand(): Pb_Service.Brand? = brand

}
