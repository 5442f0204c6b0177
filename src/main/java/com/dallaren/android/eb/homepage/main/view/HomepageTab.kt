/*
 * A tab made of a title and an indicator image; its style depends on whether it is selected and
 * whether the page is "immersed". onSelected and onUnselected set the text size, the colour and
 * whether the indicator shows. setTabState changes only the colour and the indicator drawable as
 * the page scrolls. It reads the View's own isSelected flag, which onSelected does not change.
 */
package com.dallaren.android.eb.homepage.main.view

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.dallaren.android.eb.R
import com.dallaren.android.ui.extension.invisible
import com.dallaren.android.ui.extension.visible

class HomepageTab @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) :
    LinearLayout(context, attrs, defStyleAttr) {
    init {
        // Inflates the title and indicator into this layout, so the lookups by id below find them.
        inflate(context, R.layout.f_, this)
    }

    fun setTitle(title: String) {
        findViewById<TextView>(R.id.mo).text = title
    }

    /**
     * A selected tab gets 26sp bold text and a visible indicator; an immersed page uses R.color.w
     * and drawable t2, otherwise R.color.km and t1.
     */
    fun onSelected(immersed: Boolean) {
        val colorRes = if (immersed) R.color.w else R.color.km
        findViewById<TextView>(R.id.mo).apply {
            setTextColor(context.resources.getColor(colorRes))
            typeface = Typeface.DEFAULT_BOLD
            textSize = 26f
        }
        findViewById<ImageView>(R.id.r6).visible()
        if (immersed) {
            findViewById<ImageView>(R.id.r6).setImageResource(R.drawable.t2)
        } else {
            findViewById<ImageView>(R.id.r6).setImageResource(R.drawable.t1)
        }

    }

    /**
     * The text stays bold but shrinks to 16sp.
     */
    fun onUnselected(immersed: Boolean) {
        val colorRes = if (immersed) R.color.w else R.color.kl
        findViewById<TextView>(R.id.mo).apply {
            setTextColor(context.resources.getColor(colorRes))
            typeface = Typeface.DEFAULT_BOLD

            textSize = 16f
        }
        // invisible, not gone, keeps the indicator's space so the tab does not shift when it is
        // selected.
        findViewById<ImageView>(R.id.r6).invisible()
    }

    /**
     * At the top the colour depends on isSelected; away from the top every tab uses R.color.w. The
     * indicator drawable matches the one onSelected uses for the same immersed state.
     */
    fun setTabState(scrollTop: Boolean) {
        val colorRes = if (scrollTop) {
            if (isSelected) R.color.km else R.color.g8
        } else R.color.w
        findViewById<TextView>(R.id.mo).setTextColor(context.resources.getColor(colorRes))
        if (!scrollTop) {
            findViewById<ImageView>(R.id.r6).setImageResource(R.drawable.t2)
        } else {
            findViewById<ImageView>(R.id.r6).setImageResource(R.drawable.t1)
        }
    }
}
