/*
 * A card that shows a rounded cover, a title and a recorded duration. Each setter forwards its
 * value to a child view that is looked up by id on every access. Clicks anywhere on the card go to
 * one listener, with the cover image view passed as the clicked view.
 */
package com.dallaren.android.eb.homepage.main.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView

import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout

import com.selrirex.android.common.ui.image.RoundedImageView
import com.dallaren.android.eb.R
import com.dallaren.android.image.ext.loadImageFromRes
import com.dallaren.android.ui.extension.clickWithTrigger

class RecordedCoverView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val cover: RoundedImageView
        get() = findViewById(R.id.og)

    private val title: TextView
        get() = findViewById(R.id.a4c)

    private val recordTime: RecordTimeView
        get() = findViewById(R.id.vr)

    fun setCover(@DrawableRes res: Int) {
        cover.loadImageFromRes(res)
    }

    fun setCover(url: String) {
        // The URL path names a placeholder drawable, while the resource path loads the given
        // drawable directly.
        cover.loadImgFromNet(imgUrl = url, placeholder = R.drawable.iw)
    }

    /**
     * A null title clears the text.
     */
    fun setTitle(titleStr: String?) {
        title.text = titleStr
    }

    fun setDuration(duration: Int) {
        recordTime.setDuration(duration)
    }

    fun onClickItem(callback: View.OnClickListener?) {
        this.clickWithTrigger {
            // The cover view is passed instead of the clicked card, so the listener always sees
            // the image view as its source.
            callback?.onClick(cover)
        }
    }
}
