/*
 * Shows a reward box inflated from a layout: setStyle chooses one of two box images by boxStyle
 * and toggles a lock image and a blinking background image.
 */
package com.selrirex.android.common.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.dallaren.android.eb.R

class RewardsBoxView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    init {
        View.inflate(context, R.layout.`is`, this)
    }

    fun setStyle(boxStyle: Int, isLock: Boolean, isBackBlink: Boolean) {
        // boxStyle 0 selects one drawable and any other value selects the other.
        findViewById<ImageView>(R.id.aca).setImageResource(if (boxStyle == 0) R.drawable.wl else R.drawable.wn)
        findViewById<ImageView>(R.id.acb).setVisibility(if (isLock) View.VISIBLE else View.GONE)
        findViewById<ImageView>(R.id.ac_).setVisibility(if (isBackBlink) View.VISIBLE else View.GONE)
    }
}
