/*
 * Pairs a title TextView and a content TextView inflated from one layout, and exposes setters for
 * their text, color, alpha, font, size and spacing. Each setter touches only one of the two views,
 * so the setters can be called in any order after construction.
 */
package com.selrirex.android.common.ui.widget

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import com.dallaren.android.eb.R

class TitleContentTv @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null, style: Int = 0) : FrameLayout(context, attributeSet, style){

    private val titleTv : TextView
    private val contentTv : TextView

    init {
        // Attaches the inflated views to this frame, so both ids resolve through findViewById
        // right after.
        LayoutInflater.from(context).inflate(R.layout.jw, this, true)
        titleTv = findViewById(R.id.a6u)
        contentTv = findViewById(R.id.h0)
    }

    fun setData(title:String?, content:String?){
        titleTv.text = title
        contentTv.text = content
    }

    fun setTitleColor(color:Int){
        titleTv.setTextColor(color)
    }

    fun setContentColor(color:Int){
        contentTv.setTextColor(color)
    }

    fun setTitleAlpha(alpha:Float){
        titleTv.alpha = alpha
    }

    fun setContentAlpha(alpha: Float){
        contentTv.alpha = alpha
    }

    /**
     * The content view's layout params must be margin params or the cast throws; the gap becomes
     * its start margin in pixels.
     */
    fun setGap(gap:Int){
        (contentTv.layoutParams as MarginLayoutParams).marginStart = gap
    }

    fun setContentLineSpaceExtra(add:Float,mult:Float){
        contentTv.setLineSpacing(add,mult)
    }

    /**
     * A null typeface leaves the current font in place.
     */
    fun setTitleFont(typeface: Typeface?){
        if (typeface!=null){
            titleTv.typeface = typeface
        }
    }

    fun setContentFont(typeface: Typeface?){
        if (typeface!=null){
            contentTv.typeface = typeface
        }
    }

    /**
     * Sizes are raw pixels, not scaled sp.
     */
    fun setTitleTextSize(size: Float){
        titleTv.setTextSize(TypedValue.COMPLEX_UNIT_PX,size)
    }

    fun setContentTextSize(size: Float){
        contentTv.setTextSize(TypedValue.COMPLEX_UNIT_PX,size)
    }
}
