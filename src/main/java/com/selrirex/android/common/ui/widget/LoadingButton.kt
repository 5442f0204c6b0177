/*
 * Stacks a centered TextView and a hidden ProgressBar in one frame; startLoading hides the text
 * and shows the spinner, stopLoading reverses it, and isLoading reads only the spinner's
 * visibility.
 */
package com.selrirex.android.common.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView

/**
 * A button that shows its text, or a spinner in its place while loading. The text comes from
 * android:text and setButtonText.
 */
class LoadingButton @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    private val textView = TextView(context).apply { gravity = Gravity.CENTER }
    private val progressBar = ProgressBar(context).apply { visibility = GONE }

    init {
        // Index 0 is android:text, the only attribute requested; the array is recycled once it has
        // been read.
        val array = context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.text))
        textView.text = array.getText(0)
        array.recycle()
        addView(textView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(progressBar, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
    }

    fun setButtonText(text: String) {
        textView.text = text
    }

    fun getButtonText(): CharSequence = textView.text

    fun isLoading() = progressBar.visibility == VISIBLE

    fun startLoading() {
        // INVISIBLE rather than GONE keeps the text in layout, so a wrap_content button keeps its
        // size while the spinner shows.
        textView.visibility = INVISIBLE
        progressBar.visibility = VISIBLE
    }

    fun stopLoading() {
        progressBar.visibility = GONE
        textView.visibility = VISIBLE
    }
}
