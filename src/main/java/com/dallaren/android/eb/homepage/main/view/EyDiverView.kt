/*
 * Turns an inflated layout into a card with a video cover, three text lines and a bookmark
 * control, and exposes setters that push data and click handlers into those children. Each setter
 * finds its child by id on every call, so setters can run in any order once construction has
 * inflated the layout.
 */
package com.dallaren.android.eb.homepage.main.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.selrirex.android.common.ui.image.RoundedImageView
import com.dallaren.android.eb.R
import com.dallaren.android.ui.extension.throttleClick

class EyDiverView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    init {
        // With attachToRoot set to true, the layout's views become children of this
        // ConstraintLayout, so findViewById on this view reaches them.
        LayoutInflater.from(context).inflate(R.layout.dg, this, true)
    }

    fun setVideoClickListener(listener: OnClickListener?) {
        // A null listener is ignored rather than clearing one set earlier, so any earlier handler
        // stays attached.
        listener?.let {
            findViewById<RoundedImageView>(R.id.a_l).throttleClick { view -> it.onClick(view) }
        }
    }

    fun setBookMarkListener(listener: OnClickListener?) {
        listener?.let {
            findViewById<BookmarkView>(R.id.cz).throttleClick { view -> it.onClick(view) }
        }
    }

    fun setTitle(titleStr: String?) {
        findViewById<TextView>(R.id.title).text = titleStr
    }

    fun setSubTitle(titleStr: String?) {
        findViewById<TextView>(R.id.a2d).text = titleStr
    }

    fun setVideoTitle(titleStr: String?) {
        findViewById<TextView>(R.id.a_n).text = titleStr
    }

    fun setMarkLabel(titleStr: String?) {
        findViewById<BookmarkView>(R.id.cz).setLabelText(titleStr.orEmpty())
    }

    fun setVideoCoverUrl(url: String?) {
        // A null url leaves the current image in place.
        url?.let {
            findViewById<RoundedImageView>(R.id.a_l).loadImgFromNet(
                it, placeHolder = R.drawable.gi
            )
        }
    }

    fun setMarkIcon(drawableId: Int) {
        findViewById<BookmarkView>(R.id.cz).setIcon(drawableId)
    }

    fun setButtonText(text: String?) {
        findViewById<BookmarkView>(R.id.cz).setButtonText(text.orEmpty())
    }

}
