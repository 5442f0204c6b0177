/*
 * Single-line text view that shrinks its text until it fits on one line of a fixed width.
 * setShowText starts at 24sp and measures the text with a throwaway StaticLayout. It then steps
 * down 1sp at a time, to a floor of 14sp, before setting the text.
 */
package com.dallaren.android.eb.daily_reading.view

import android.content.Context
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.bytedance.common.utility.UIUtils
import com.bytedance.minddance.android.common.screen.ScreenUtils
import com.selrirex.android.common.ui.util.ScaleUtil
import com.dallaren.android.appcontext.AppConfigDelegate
import com.dallaren.android.log.LogDelegator

class AutoScaleTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0) : AppCompatTextView(context, attrs, defStyleAttr) {
    companion object {
        const val TAG = "AutoScaleTextView"
    }

    init {
        // The fit check only ever aims for one line, and this limit also covers text that still
        // wraps at 14sp.
        maxLines = 1
    }

    // Will scale text size used the measured width.
    fun setShowText(text: CharSequence?) {
        val textPaint = paint
        LogDelegator.d(TAG, "textPaint=${textPaint.textSize}")
        var textSize = 24
        // Pixel size is sp converted to px, times the app-wide ScaleUtil.scale; the loop reuses
        // the same formula.
        textPaint.textSize = ScaleUtil.scale * UIUtils.sp2px(AppConfigDelegate.context, textSize.toFloat()).toFloat()
        var staticLayout = createWorkingLayout(text.toString(), textPaint)
        // Stops once the text fits or the size reaches 14, so there are at most 10 steps; text
        // that wraps at 24 but fits at 20 stops after four.
        while (staticLayout.lineCount > 1 && textSize > 14) {
            --textSize
            textPaint.textSize = ScaleUtil.scale * UIUtils.sp2px(AppConfigDelegate.context, textSize.toFloat()).toFloat()
            LogDelegator.d(TAG, "lineCount=${staticLayout.lineCount}, textSize=${textPaint.textSize}")
            staticLayout = createWorkingLayout(text.toString(), textPaint)
       }
        // No setTextSize call is made; the chosen size was written straight to the view's paint.
        super.setText(text)
    }

    /**
     * Width is the screen width minus 36dp, not the view's own width; e.g. 1080px at density 2 and
     * scale 1 gives 1080 - 72 = 1008.
     */
    private fun createWorkingLayout(workingText: String, workingPaint: TextPaint): Layout {
        return StaticLayout(
            workingText, workingPaint, ScreenUtils.getScreenWidth(context) -
                    (ScaleUtil.scale * (AppConfigDelegate.context.resources.displayMetrics.density * 36) + 0.5f).toInt(),
            Layout.Alignment.ALIGN_NORMAL, this.lineSpacingMultiplier, this.lineSpacingExtra, false
        )
    }
}
