/*
 * Inflates a fixed layout into itself and offers setters for an icon, a name text and a second
 * icon, each finding its child by id on every call; the inflate in init must run before any setter
 * is used.
 */
package com.dallaren.android.eb.followread.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.dallaren.android.eb.R

class TabView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    init {
        LayoutInflater.from(context).inflate(R.layout.fe, this)
    }

    fun setModuleIcon(iconResId: Int) {
        findViewById<ImageView>(R.id.vb).setImageResource(iconResId)
    }

    fun setModuleName(moduleName: String) {
        findViewById<TextView>(R.id.va).text = moduleName
    }

    fun setNextStepIcon(iconResId: Int) {
        findViewById<ImageView>(R.id.wf).setImageResource(iconResId)
    }
}
