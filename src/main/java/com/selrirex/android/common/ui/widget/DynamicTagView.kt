package com.selrirex.android.common.ui.widget

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView

/**
 * A small tag whose text and colour come from the server (a home block's ModuleTag): white text
 * on a rounded pill of the tag's colour. Without a name it hides; a colour that does not parse
 * keeps the pill's default orange.
 */
class DynamicTagView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    private val pill = GradientDrawable().apply { setColor(DEFAULT_COLOR) }

    init {
        val density = resources.displayMetrics.density
        pill.cornerRadius = 8 * density
        background = pill
        gravity = Gravity.CENTER
        setTextColor(Color.WHITE)
        textSize = 11f
        maxLines = 1
        setPadding((6 * density).toInt(), (2 * density).toInt(), (6 * density).toInt(), (2 * density).toInt())
        visibility = GONE
    }

    /** color is "#RRGGBB" or "#AARRGGBB". */
    fun setTagInfo(name: String?, color: String?) {
        if (name.isNullOrEmpty()) {
            visibility = GONE
            return
        }
        text = name
        pill.setColor(runCatching { Color.parseColor(color) }.getOrDefault(DEFAULT_COLOR))
        visibility = VISIBLE
    }

    private companion object {
        val DEFAULT_COLOR = Color.parseColor("#FFFF8A00")
    }
}
