/*
 * Inflates a fixed title-bar layout into a frame that can draw behind the status bar. On Lollipop
 * and later it pads its top by the status bar height and then sets its own height to a scaled 44dp
 * bar plus that inset. On older versions the padding is zero and the height is left as the layout
 * params give it. The background colour is set last, on every version.
 */
package com.dallaren.android.eb.homepage.main.view.titlebar

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.bytedance.common.utility.m
import com.bytedance.minddance.android.common.ui.statusbar.ImmersedStatusBarUtils
import com.selrirex.android.common.ui.util.ScaleUtil
import com.dallaren.android.appcontext.AppConfigDelegate
import com.dallaren.android.eb.R

class FloatTitleBarLayout : FrameLayout {
    @JvmOverloads
    constructor(
        context: Context, attrs: AttributeSet? = null
    ) : super(context, attrs) {
        init(context)
    }


    fun init(context: Context) {
        LayoutInflater.from(context).inflate(R.layout.df, this)
        // Leave room for the status bar when the layout draws behind it
        if (ImmersedStatusBarUtils.isLollipopOrHigher()) {
            setPadding(0, m.getStatusBarHeight(context), 0, 0)
        } else {
            setPadding(0, 0, 0, 0)
        }
        if (ImmersedStatusBarUtils.isLollipopOrHigher()) {
            // This is posted to run later because layoutParams is usually still null during
            // construction; the parent assigns it when the view is added.
            post(object : Runnable {
                override fun run() {
                    val layoutParams = this@FloatTitleBarLayout.layoutParams
                    // Example: with scale 1 and density 3, 44 * 3 = 132, plus 0.5 gives 132 after
                    // truncation, and a 72px status bar brings the height to 204px. The density
                    // comes from the app-wide context, not the view's own context.
                    layoutParams.height = ((ScaleUtil.getScale() * (AppConfigDelegate.context.resources.displayMetrics.density * 44) + 0.5f).toInt()
                        + m.getStatusBarHeight(context))
                    this@FloatTitleBarLayout.layoutParams = layoutParams
                }
            })
        }
        setBackgroundResource(R.color.kr)
    }}
