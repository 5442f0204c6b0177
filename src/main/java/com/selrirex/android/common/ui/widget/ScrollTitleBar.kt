/*
 * A title bar with two tappable text tabs, left and right, each paired with an indicator image.
 * Tapping a tab first restyles both tabs through changeTab and then forwards the click to the
 * caller's listener, so the highlight follows the last tap. changeTab can also be called directly
 * to select a tab without a click.
 */
package com.selrirex.android.common.ui.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bytedance.minddance.android.common.extend.setGone
import com.bytedance.minddance.android.common.extend.setVisible
import com.dallaren.android.eb.R
import com.dallaren.android.ui.widget.RoundImageView

class ScrollTitleBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null,
                                               defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr) {
    init {
        LayoutInflater.from(context).inflate(R.layout.cx, this, true)
    }

    /**
     * The tab does not respond to taps until this is called, and the caller's listener runs after
     * the restyle.
     */
    fun setLeftTitleListener(clickListener: View.OnClickListener) {
        findViewById<TextView>(R.id.kr).setOnClickListener { v ->
            changeTab(true);
            clickListener.onClick(v)
        }
    }

    fun setRightTitleListener(clickListener: View.OnClickListener) {
        findViewById<TextView>(R.id.a2d).setOnClickListener { v ->
            changeTab(false)
            clickListener.onClick(v)
        }
    }

    /**
     * The selected tab gets #333333 text at 18sp and its indicator set visible; the other tab gets
     * translucent black text at 14sp and its indicator set gone.
     */
    fun changeTab(leftClicked: Boolean) {
        if (leftClicked) {
            findViewById<TextView>(R.id.kr).setTextColor(Color.parseColor("#333333"))
            findViewById<TextView>(R.id.kr).textSize = 18f
            findViewById<RoundImageView>(R.id.q0).setVisible()
            findViewById<TextView>(R.id.a2d).setTextColor(Color.parseColor("#80000000"))
            findViewById<TextView>(R.id.a2d).textSize = 14f
            findViewById<RoundImageView>(R.id.qx).setGone()
        } else {
            findViewById<TextView>(R.id.kr).setTextColor(Color.parseColor("#80000000"))
            findViewById<TextView>(R.id.kr).textSize = 14f
            findViewById<RoundImageView>(R.id.q0).setGone()
            findViewById<TextView>(R.id.a2d).setTextColor(Color.parseColor("#333333"))
            findViewById<TextView>(R.id.a2d).textSize = 18f
            findViewById<RoundImageView>(R.id.qx).setVisible()
        }
    }
}
