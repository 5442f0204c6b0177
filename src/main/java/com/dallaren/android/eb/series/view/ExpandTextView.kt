/*
 * A text view that shortens long text to a set number of lines and appends a tappable icon label
 * that the caller uses to expand it. setCloseText measures the text at a fixed width and cuts it
 * at the end of the last allowed line. It then removes characters until the text plus an ellipsis
 * fits in a narrower width that leaves room for the icon. Only when text was cut does it append
 * spanClose and enable link movement, so that taps reach the ClickableSpan, which calls the
 * listener saved by the latest call.
 */
package com.dallaren.android.eb.series.view

import android.content.Context
import android.graphics.Canvas
import android.text.Layout
import android.text.Spannable
import android.text.SpannableString
import android.text.StaticLayout
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ImageSpan
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.selrirex.android.common.ui.util.ScaleUtil
import com.dallaren.android.appcontext.AppConfigDelegate
import com.dallaren.android.eb.R
import com.dallaren.android.log.LogDelegator
import com.dallaren.android.ui.ViewUtils

class ExpandTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    companion object {
        const val TAG = "ExpandTextView"
        const val TEXT_EXPAND = "全文"
    }

    private val imageSpan: ImageSpan = CenteredImageSpan(context, R.drawable.os)
    private var onSpanClickListener: OnClickListener? = null

    /**
     * The image span and the click span both cover the label's two characters, so the icon is
     * drawn in their place. The listener is read when the user taps, not when the span is built.
     */
    private var spanClose: SpannableString? = SpannableString(TEXT_EXPAND).apply {
        this.setSpan(imageSpan, 0, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        this.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                LogDelegator.d(TAG, "onClick")
                onSpanClickListener?.onClick(widget)
            }
        }, 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    /**
     * Screen width minus a scaled 64dp margin, rounded by adding 0.5 before truncating. For
     * example, density 2 and scale 1 give 128.5, which becomes a 128 px margin.
     */
    private val initWidth =
        ViewUtils.getScreenWidth() - (ScaleUtil.getScale() * (AppConfigDelegate.getContext().resources.displayMetrics.density * 64) + 0.5f).toInt()

    fun setCloseText(
        originText: String,
        maxLine: Int = 2,
        onSpanClickListener: OnClickListener? = null
    ): Boolean {
        var workingText = originText
        this.onSpanClickListener = onSpanClickListener
        maxLines = maxLine
        var isOmit = false
        // A value of -1 skips measuring and shows the text as given.
        if (maxLines != -1) {
            var layout = createWorkingLayout(workingText)
            LogDelegator.d(
                TAG,
                "lineCount=${layout.lineCount}, maxLines=$maxLines, ${imageSpan.drawable.bounds}"
            )
            if (layout.lineCount > maxLines) {
                isOmit = true
                // getLineEnd(maxLines - 1) is the character index just past the last allowed line.
                // With maxLines 2, that is the end of line index 1.
                workingText = originText.substring(0, layout.getLineEnd(maxLines - 1))
                workingText = workingText.trim { it <= ' ' }
                LogDelegator.d(TAG, "workingText=$workingText")
                var layout2 = createLastLayout("$workingText...   ")
                // Drop trailing characters until the text plus ellipsis fits within maxLines
                while (layout2.lineCount > maxLines) {
                    val lastSpace = workingText.length - 1
                    // Stops once the text is empty, so substring never gets a negative end.
                    if (lastSpace == -1) break
                    workingText = workingText.substring(0, lastSpace)
                    layout2 = createLastLayout("$workingText...   ")
                    LogDelegator.d(TAG, "workingText=$workingText, layout2=")
                }
                workingText = "$workingText...   "
            }
        }
        text = workingText
        // The label and LinkMovementMethod are added only when text was cut. Without the movement
        // method, the ClickableSpan would not receive taps.
        if (isOmit) {
            append(spanClose)
            movementMethod = LinkMovementMethod.getInstance()
        }
        return isOmit
    }

    fun setFullText(originText: String) {
        // Allows at most five lines rather than unlimited lines, and leaves the stored listener
        // unchanged.
        maxLines = 5
        text = originText
    }

    private fun createLastLayout(workingText: String): Layout {
        // initWidth -padding - imageSpan -...
        val maxWidth = initWidth - paddingLeft - paddingRight - imageSpan.drawable.bounds.width()
        LogDelegator.d(
            TAG, "imageSpan=${imageSpan.drawable.bounds.width()}, " +
                    "${(ScaleUtil.getScale() * (AppConfigDelegate.getContext().resources.displayMetrics.density * 33) + 0.5f).toInt()}, maxWidth=$maxWidth"
        )
        return StaticLayout(
            workingText,
            paint,
            maxWidth,
            Layout.Alignment.ALIGN_NORMAL,
            lineSpacingMultiplier,
            lineSpacingExtra,
            false
        )
    }

    public override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
    }

    /**
     * Measures against the full width, with no room reserved for the icon, to find where the
     * original text wraps.
     */
    private fun createWorkingLayout(workingText: String): Layout {
        return StaticLayout(
            workingText,
            paint,
            initWidth - paddingLeft - paddingRight,
            Layout.Alignment.ALIGN_NORMAL,
            lineSpacingMultiplier,
            lineSpacingExtra,
            false
        )
    }
}
