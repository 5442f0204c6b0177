/*
 * A text view whose setContent assigns the given text, null included, straight to its text
 * property.
 */
package com.selrirex.android.common.ui.modelview

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

class BottomView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    fun setContent(content: CharSequence?) {
        text = content
    }
}
