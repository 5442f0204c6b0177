/*
 * Custom ConstraintLayout that inflates its own layout and shows one cover image, a tag image, a
 * title and a subtitle. Each setter looks up its child view by id and writes to it at once, so
 * setters can be called in any order after construction.
 */
package com.dallaren.android.eb.homepage.main.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.selrirex.android.common.ui.image.RoundedImageView
import com.dallaren.android.eb.R

class FavoriteBookCoverView : ConstraintLayout {
    /**
     * Every constructor chains to the three-argument one, so the layout is inflated exactly once
     * whichever one runs.
     */
    constructor(context: Context) : this(context, attrs = null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        LayoutInflater.from(context).inflate(R.layout.eb, this, true)
    }

    /**
     * A null url is turned into an empty string before loading, and R.drawable.br is passed along
     * with the width.
     */
    fun setBookCover(url: String?, width: Int) {
        findViewById<RoundedImageView>(R.id.df)!!.loadImgFromNetV2(url.orEmpty(), width, R.drawable.br)
    }

    /**
     * Only the layout params of the ne image are replaced; the caller supplies params fitting this
     * ConstraintLayout.
     */
    fun setTagParam(params: LayoutParams) {
        findViewById<RoundedImageView>(R.id.ne)!!.run {
            layoutParams = params
        }
    }

    /**
     * A null url skips loading, so any tag image already shown stays.
     */
    fun setTagUrl(url: String?) {
        url?.let { findViewById<RoundedImageView>(R.id.ne)!!.loadImgFromNetV2(it) }
    }


    /**
     * The first argument sizes the title view and the second sizes the a4o view, which setSubTitle
     * also writes to.
     */
    fun setTextSize(titleSize: Float, subTitleSize: Float) {
        findViewById<TextView>(R.id.a4o)!!.run {
            textSize = subTitleSize
        }
        findViewById<TextView>(R.id.title)!!.run {
            textSize = titleSize
        }
    }

    fun setTitle(titleStr: String?) {
        findViewById<TextView>(R.id.title)!!.run {
            text = titleStr
        }
    }

    fun setSubTitle(subTitleStr: String?) {
        findViewById<TextView>(R.id.a4o)!!.run {
            text = subTitleStr
        }
    }
}
