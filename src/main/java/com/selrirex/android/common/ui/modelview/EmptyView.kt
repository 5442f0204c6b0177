/*
 * Extends CommonEmptyView with setters that fill the views of its layout, looked up by id on every
 * call: main text, optional subtext, image, optional button, background and the button's click
 * handler. Null arguments hide the subtext or button and leave the image and background unchanged.
 */
package com.selrirex.android.common.ui.modelview

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.selrirex.android.common.ui.modelview.view.CommonEmptyView
import com.dallaren.android.eb.R
import com.dallaren.android.ui.extension.throttleClick

class EmptyView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : CommonEmptyView(
    context, attrs, defStyleAttr
) {


    fun setEmptyText(charSequence: CharSequence?) {
        findViewById<TextView>(R.id.a8t).text = charSequence
    }

    fun setSubEmptyText(subText: CharSequence?) {
        // A non-null subtext makes the view visible; null hides it and clears its text.
        subText?.let {
            findViewById<TextView>(R.id.a_5).visibility = View.VISIBLE
            findViewById<TextView>(R.id.a_5).text = subText
        } ?: run {
            findViewById<TextView>(R.id.a_5).visibility = View.GONE
            findViewById<TextView>(R.id.a_5).text = null
        }
    }

    fun setEmptyImage(res: Int?) {
        res?.let {
            findViewById<ImageView>(R.id.pu).setImageResource(it)
        }
    }

    fun setEmptyButton(charSequence: CharSequence?) {
        charSequence?.let {
            findViewById<TextView>(R.id.eb).text = it
            findViewById<TextView>(R.id.eb).visibility = View.VISIBLE
        } ?: run {
            findViewById<TextView>(R.id.eb).text = null
            findViewById<TextView>(R.id.eb).visibility = View.GONE
        }
    }

    fun setEmptyBackgroundColor(color: Int?) {
        color?.let {
            // The value goes to setBackgroundResource, so it is treated as a resource id, not as a
            // color value.
            setBackgroundResource(it)
        }
    }

    fun setEmptyClick(callback: View.OnClickListener?) {
        findViewById<TextView>(R.id.eb).throttleClick { callback?.onClick(it) }
    }
}
