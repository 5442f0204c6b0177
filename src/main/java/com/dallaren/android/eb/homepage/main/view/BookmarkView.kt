/*
 * Inflates a fixed layout into itself and exposes three setters for its label text, icon and
 * button text. The setters may be called in any order after construction, and each one looks up
 * its child view again on every call.
 */
package com.dallaren.android.eb.homepage.main.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import com.dallaren.android.eb.R

class BookmarkView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    init {
        LayoutInflater.from(context).inflate(R.layout.au, this, true)
    }

    fun setLabelText(label: String) {
        findViewById<TextView>(R.id.rs).text = label
    }

    fun setIcon(@DrawableRes drawableId: Int) {
        findViewById<ImageView>(R.id.fx).setImageResource(drawableId)
    }

    fun setButtonText(text: String) {
        findViewById<TextView>(R.id.lu).text = text
    }
}
