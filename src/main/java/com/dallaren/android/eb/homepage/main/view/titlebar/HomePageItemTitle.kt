/*
 * A home-page section header built from an inflated layout, set up once from four styled
 * attributes and changed afterwards through setters that find the same child views by id.
 * Attribute 3 gives the initial title. Attribute 0 decides whether the right icon is made visible.
 * Attribute 2 inflates the tip area and limits the title's width. The subtitle stub is inflated
 * lazily on the first setSubTitle call.
 */
package com.dallaren.android.eb.homepage.main.view.titlebar

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewStub
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bytedance.minddance.android.common.extend.setGone
import com.bytedance.minddance.android.common.extend.setVisible
import com.selrirex.android.common.ui.util.ScreenUtil
import com.dallaren.android.appcontext.AppConfigDelegate
import com.dallaren.android.eb.R
import com.dallaren.android.ui.extension.throttleClick

class HomePageItemTitle @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private var subTitleView: TextView? = null
    private var tvTipView: TextView? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.dl, this)
        // applyType returns the TypedArray through also, so it can be recycled here once it has
        // been read.
        applyType(context, attrs).recycle()
    }

    private fun applyType(context: Context, attrs: AttributeSet?) = context.obtainStyledAttributes(
        attrs, intArrayOf(R.attr.na, R.attr.x6, R.attr.ye, R.attr.a46)
    ).also {
        val title = it.getString(3)
        if (title != null) {
            findViewById<TextView>(R.id.a6t).text = title
        }
        // The icon is forced visible only when attribute 0 is false or absent; otherwise it keeps
        // the layout's own visibility.
        if (!it.getBoolean(0, false)) findViewById<ImageView>(R.id.ln).visibility = View.VISIBLE
        if (it.getBoolean(2, false)) {
            val viewStub = findViewById<ViewStub>(R.id.a6k).inflate() as LinearLayout
            tvTipView = viewStub.findViewById<View>(R.id.a__) as TextView

            // With density 3, 165dp reserves 495px, so a 1080px-wide screen caps the title at
            // 585px.
            val reserveWidth = (165 * AppConfigDelegate.context.resources.displayMetrics.density + 0.5f).toInt()
            val width = ScreenUtil.screenWidth - reserveWidth
            findViewById<TextView>(R.id.a6t).maxWidth = width

        }
    }

    fun setTitle(title: String?) {
        findViewById<TextView>(R.id.a6t).text = title
    }

    fun setSubTitle(title: String?) {
        // A ViewStub can be inflated only once, so the inflated view is cached and reused by later
        // calls.
        if (subTitleView == null) {
            val viewStub = findViewById<ViewStub>(R.id.a4p).inflate() as TextView
            subTitleView = viewStub
        }
        // A null or empty subtitle hides the view as gone, so it takes no space.
        if (title.isNullOrEmpty()) {
            subTitleView?.setGone()
        } else {
            subTitleView?.setVisible()
            subTitleView?.text = title
        }
    }

    fun setTip(tip: String?) {
        // This does nothing unless attribute 2 inflated the tip area.
        tvTipView?.text = tip
    }

    fun setRightIcon(resId: Int) {
        // This makes the icon visible even when attribute 0 kept it hidden.
        findViewById<ImageView>(R.id.ln).setVisible()
        findViewById<ImageView>(R.id.ln).setImageResource(resId)
    }

    fun setRightAction(changeAction: (() -> Unit)?) {
        // With a null action the click wrapper still runs but calls nothing.
        findViewById<ImageView>(R.id.ln).throttleClick {
            changeAction?.invoke()
        }
    }

}
