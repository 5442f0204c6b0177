/*
 * A button that shows configurable text and an icon that can be hidden. SettlementSharingView sets
 * its text for each module type, and it hides the icon when the button completes rather than
 * shares.
 */
package com.selrirex.android.common.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bytedance.minddance.android.common.extend.setGone
import com.bytedance.minddance.android.common.extend.setVisible
import com.dallaren.android.eb.R

class ShareOrCompleteBtn : LinearLayout {

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr) {
        LayoutInflater.from(context).inflate(R.layout.ix, this)
    }

    fun setButtonText(text: String) {
        findViewById<TextView>(R.id.a2o).text = text
    }

    /**
     * Uses gone rather than invisible, so a hidden icon takes no space in the row.
     */
    fun hideShareIcon(isHide: Boolean) {
        if (isHide) {
            findViewById<ImageView>(R.id.a2n).setGone()
        } else {
            findViewById<ImageView>(R.id.a2n).setVisible()
        }
    }
}
