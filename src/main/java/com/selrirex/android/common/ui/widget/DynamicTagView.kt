package com.selrirex.android.common.ui.widget

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import com.bytedance.minddance.android.common.extend.setGone
import com.bytedance.minddance.android.common.extend.setVisible
import com.dallaren.android.ui.extension.dp2px

/**
 * A home block's tag (its ModuleTag from the server): white text on a rounded pill of the tag's
 * colour. Without a name it hides; a colour that does not parse keeps the default orange.
 */
class DynamicTagView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    private val pill = GradientDrawable().apply {
        setColor(DEFAULT_COLOR)
        cornerRadius = dp2px(EIGHT).toFloat()
    }

    init {
        background = pill
        gravity = Gravity.CENTER
        setTextColor(Color.WHITE)
        textSize = 11f
        maxLines = 1
        setPadding(dp2px(SIX), dp2px(TWO), dp2px(SIX), dp2px(TWO))
        setGone()
    }

    /** color is "#RRGGBB" or "#AARRGGBB". */
    fun setTagInfo(name: String?, color: String?) {
        if (name.isNullOrEmpty()) {
            setGone()
            return
        }
        text = name
        pill.setColor(runCatching { Color.parseColor(color) }.getOrDefault(DEFAULT_COLOR))
        setVisible()
    }

    companion object {
        private const val TWO = 2
        private const val SIX = 6
        private const val EIGHT = 8
        private val DEFAULT_COLOR = Color.parseColor("#FFFF8A00")
    }
}
