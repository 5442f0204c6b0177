/*
 * Shows a read count as text inside a ConstraintLayout whose children are inflated from a layout
 * resource when the view is built.
 */
package com.dallaren.android.eb.homepage.main.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.dallaren.android.eb.R

class ReadNumView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr) {

    init {
        // Attaches the inflated layout to this view, so the TextView looked up in setReadNum is
        // one of its children.
        LayoutInflater.from(context).inflate(R.layout.cw, this, true)
    }

    fun setReadNum(numStr: String?) {
        if (PatchProxy.proxy(arrayOf<Any?>(numStr), this, changeQuickRedirect, false, 4629).isSupported) {
            return
        }
        // The string is shown exactly as given; no number formatting happens here.
        findViewById<TextView>(R.id.a9p).text = numStr

    }

    companion object {

        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
