/*
 * Shrinks a TextView's text size until the text wraps to no more than a line limit within the
 * view's content width. If the text still overflows, it rewrites the text with an ellipsis placed
 * by the view's ellipsize setting. Nothing happens until setEnabled(true), which attaches a text
 * watcher and a layout listener that rerun autofit on text edits and width changes; disabling
 * detaches them and restores the size captured at construction. The min size, max size and line
 * limit setters rerun autofit only on a real change. Size listeners are told whenever a pass
 * leaves the view's size different from before.
 */
package com.dallaren.android.ui.widget.fittext

import android.content.res.Resources
import android.graphics.Point
import android.text.Editable
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.text.TextUtils
import android.text.TextWatcher
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import com.dallaren.android.executor.TaskRunner

/**
 * Built only through create; the constructor captures the view's current px size both as the size
 * to restore and as the size fitting starts from.
 */
class AutoFitTextHelper private constructor(view: TextView) {
    ///需要自适应的TextView
    private var mTextView: TextView? = null

    ///mTextView的原字体大小，尺寸为px
    private var originalTextSize = 0f

    ///TextView的最大显示行数，在使用此自适应组件后，需通过此组件修改View的MaxLines属性才能生效
    private var maxLines = 0

    ///可调整的最大字体大小，尺寸为px
    private var currentTextSize = 0f
    /**
     * Told the new and old px sizes after a pass changes the size; null entries are skipped.
     */
    private val mListeners: MutableList<OnTextSizeChangeListener?> = ArrayList()
    private val mTextWatcher: TextWatcher = AutoFitTextWatcher()
    private val mOnLayoutChangeListener: View.OnLayoutChangeListener = LayoutChangeListener()

    ///正在刷新
    private var updating: Boolean = false
    private var mEnabled: Boolean = false
    /**
     * Scratch paint reused by every pass and by countLines, which overwrites its textSize.
     */
    private var mPaint: TextPaint = TextPaint()
    private var minTextSize: Float = 0f

    init {
        mTextView = view
        val density: Float = view.context.resources.displayMetrics.scaledDensity
        mPaint = TextPaint()
        setRawTextSize(view.textSize)
        maxLines = view.maxLines
        // scaledDensity times 10 gives 10sp in px, e.g. a scaledDensity of 3.0 gives a 30px floor.
        minTextSize = density * 10 ///最小字体默认10sp
        currentTextSize = originalTextSize
    }

    fun setMinTextSize(unit: Int, size: Float): AutoFitTextHelper {
        // Uses system metrics when no view is held; the value is converted to px before the
        // comparison, so an equal size given in another unit triggers nothing.
        val resources = mTextView?.context?.resources ?: Resources.getSystem()
        val min = TypedValue.applyDimension(unit, size, resources.displayMetrics)
        if (min != minTextSize) {
            minTextSize = min
            autofit()
        }
        return this
    }

    fun setMaxTextSize(unit: Int, size: Float): AutoFitTextHelper {
        val resources = mTextView?.context?.resources ?: Resources.getSystem()
        // The converted px size becomes the size each fitting pass starts from and shrinks down
        // from.
        val max = TypedValue.applyDimension(unit, size, resources.displayMetrics)
        setCurrentTextSize(max)
        return this
    }

    private fun setCurrentTextSize(size: Float) {
        if (size != currentTextSize) {
            currentTextSize = size
            autofit()
        }
    }

    fun setMaxLines(maxLines: Int): AutoFitTextHelper {
        // Reruns only on a real change; the value is not applied to the TextView's own maxLines.
        if (this.maxLines != maxLines) {
            this.maxLines = maxLines
            autofit()
        }
        return this
    }

    fun setEnabled(enabled: Boolean): AutoFitTextHelper {
        if (mEnabled != enabled) {
            this.mEnabled = enabled
            // Enabling fits at once; disabling restores the size captured at construction.
            if (enabled) {
                mTextView?.addTextChangedListener(mTextWatcher)
                mTextView?.addOnLayoutChangeListener(mOnLayoutChangeListener)
                autofit()
            } else {
                mTextView?.removeTextChangedListener(mTextWatcher)
                mTextView?.removeOnLayoutChangeListener(mOnLayoutChangeListener)
                mTextView?.setTextSize(TypedValue.COMPLEX_UNIT_PX, originalTextSize)
            }
        }
        return this
    }

    private fun setRawTextSize(size: Float) {
        if (originalTextSize != size) {
            originalTextSize = size
        }
    }

    inner class AutoFitTextWatcher : TextWatcher {
        override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
            // Every text change reruns fitting, including text that autofit itself sets when
            // ellipsizing.
            autofit()
        }

        override fun afterTextChanged(editable: Editable) {}
    }

    /**
     * Returns early when disabled or without a view, so setters called before setEnabled(true)
     * only store their values.
     */
    private fun autofit() {
        if (!mEnabled) return
        val tv = mTextView ?: return
        // Size before the pass, compared at the end to decide whether listeners are notified.
        val lastTextSize: Float = tv.textSize

        updating = true
        TaskRunner.runGuardedAction {
            val view = tv
            val paint = mPaint
            var min = minTextSize
            var size = currentTextSize
            val maxLines = maxLines

            // A limit of 0 or less, or Int.MAX_VALUE, means no line limit here, so no fitting
            // happens.
            if (maxLines > 0 && maxLines != Int.MAX_VALUE) {
                // Content width; it is 0 before the first layout, and then the pass waits for the
                // layout listener to report a width change.
                val width = view.width - view.paddingLeft - view.paddingRight
                if (width > 0) {
                    val text = view.text
                    val transformationMethod = view.transformationMethod
                    // Measures the displayed form of the text, e.g. after an all-caps or password
                    // transformation.
                    val transformedText = if (transformationMethod != null) transformationMethod.getTransformation(text, view) else text
                    val metrics = view.context.resources.displayMetrics

                    // Copies typeface and flags from the view, then overrides only the size.
                    paint.set(view.paint)
                    paint.textSize = size

                    val w = width.toFloat()
                    // Shrinking starts if the text is wider than one line at the current size, or
                    // if it wraps past the limit.
                    if (paint.measureText(transformedText, 0, transformedText.length) > w
                            || countLines(transformedText, paint, size, w, metrics) > maxLines) {
                        // The search begins one 3dp step below size because size already failed;
                        // e.g. size 54px at density 2 tries 48, 42, 36 and so on, stopping at the
                        // first size that fits or at min.
                        size = findFittingSize(transformedText, paint, w, maxLines, min, size - 3 * metrics.density, metrics)
                    }

                    //确保设置的大小不低于最小不被省略时
                    if (size < min) {
                        // Reached when the starting size was already below min and the text fit,
                        // e.g. a start of 20px with a min of 30px gives 30px.
                        size = min
                    } else {
                        min = size
                    }

                    view.setTextSize(TypedValue.COMPLEX_UNIT_PX, size)

                    countLines(transformedText, paint, size, w, metrics)
                    paint.textSize = size

                    // Lays the text out again at the final size to find where each line starts and
                    // ends; Point x holds the start offset and y the end offset.
                    val layout = StaticLayout(transformedText, paint, width, Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, true)

                    val lineCount = layout.lineCount
                    val extents: MutableList<Point> = ArrayList()
                    for (i in 0 until lineCount) extents.add(Point(layout.getLineStart(i), layout.getLineEnd(i)))

                    // More lines than allowed means the text overflows even at this size, so it is
                    // cut according to the view's ellipsize mode; any other mode, including none,
                    // leaves the text as it is.
                    if (extents.size > maxLines) {
                        when (view.ellipsize) {
                            TextUtils.TruncateAt.START -> {
                                // Keeps the tail from one past the start of the line maxLines from
                                // the end, then drops leading words, or single characters when no
                                // space is left, until the ellipsis plus the tail fits.
                                var substring: String = transformedText.subSequence(
                                        Math.max(extents[extents.size - maxLines].x + 1, 0), transformedText.length).toString()
                                while (countLines("…$substring", paint, size, w, metrics) > maxLines) {
                                    val index: Int = substring.indexOf(' ')
                                    if (index == -1) substring = substring.substring(1) else substring = substring.substring(index + 1)
                                }
                                view.text = "…$substring"
                            }
                            TextUtils.TruncateAt.MIDDLE -> {
                                val mId = (maxLines - 1) / 2
                                var substring: String = transformedText.subSequence(0, extents[mId].y - 1).toString()
                                var substring2: String = if (maxLines - mId - 1 > 0) transformedText.subSequence(extents[extents.size - (maxLines - mId - 1)].x, transformedText.length).toString() else ""
                                while (countLines(substring + "…" + substring2, paint, size, w, metrics) > maxLines) {
                                    val index: Int = substring2.indexOf(' ')
                                    // Trims the tail word by word first; once it is empty, trims
                                    // the head one character at a time.
                                    if (substring2.isEmpty()) substring = substring.dropLast(1) else if (index == -1) substring2 = substring2.substring(1) else substring2 = substring2.substring(index + 1)
                                }
                                view.text = substring + "…" + substring2
                            }
                            TextUtils.TruncateAt.END -> {
                                // Takes the text up to one character before the end of the line at
                                // index maxLines, then drops two characters per round until the
                                // text plus the ellipsis fits.
                                var substring: String = transformedText.subSequence(0, extents[maxLines].y - 1).toString()
                                while (countLines("$substring…", paint, size, w, metrics) > maxLines) {
                                    val length: Int = substring.length
                                    if (length > 2) {
                                        substring = substring.substring(0, length - 2)
                                    } else {
                                        substring = ""
                                    }
                                }
                                view.text = substring + "…"
                            }
                            else -> {
                            }
                        }
                    }
                }
            }
        }
        updating = false

        // Compares the view's size after the pass with the size before it.
        val textSize: Float = tv.textSize
        if (textSize != lastTextSize) {
            notifyTextSizeChanged(textSize, lastTextSize)
        }
    }

    inner class LayoutChangeListener : View.OnLayoutChangeListener {
        override fun onLayoutChange(view: View, l: Int, t: Int, r: Int, b: Int, oL: Int, oT: Int, oR: Int, oB: Int) {
            // Only a width change reruns fitting; a height change alone, such as one caused by a
            // new text size, does not.
            if (oR - oL != r - l) {
                autofit()
            }
        }
    }

    interface OnTextSizeChangeListener {
        //textSize: Float of px, oldTextSize: Float of px
        fun onTextSizeChange(textSize: Float, oldTextSize: Float)
    }

    private fun notifyTextSizeChanged(textSize: Float, oldTextSize: Float) {
        if (mListeners.isEmpty()) {
            return
        }
        for (listener in mListeners) {
            listener?.onTextSizeChange(textSize, oldTextSize)
        }
    }

    companion object {
        //从max开始每次减小3dp，直到行数不超过maxLines或达到min
        fun findFittingSize(text: CharSequence,
                            paint: TextPaint?,
                            adjustedTextWidth: Float,
                            maxLines: Int,
                            min: Float,
                            max: Float,
                            metrics: DisplayMetrics?): Float {
            // Recursion base: once the step falls to or below min, min is returned, so the result
            // is never below min.
            if (max <= min) {
                return min
            }
            // Each level tests one size and recurses 3dp lower, so the depth grows with (max -
            // min) divided by the step.
            val newLines = countLines(text, paint, max, adjustedTextWidth, metrics)
            return if (newLines > maxLines) {
                findFittingSize(text, paint, adjustedTextWidth, maxLines, min, max - 3 * metrics!!.density, metrics)
            } else max
        }

        fun countLines(text: CharSequence,
                       paint: TextPaint?,
                       targetTextSize: Float,
                       adjustedTextWidth: Float,
                       metrics: DisplayMetrics?): Int {
            // Overwrites the caller's paint size; with COMPLEX_UNIT_PX the value passes through
            // unchanged, so metrics has no effect here.
            paint!!.textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, targetTextSize, metrics)
            // The width is truncated to an int; includePad is true and there is no extra spacing,
            // the same settings as the layout in autofit.
            val layout: StaticLayout = StaticLayout(text, paint, adjustedTextWidth.toInt(), Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, true)
            return layout.lineCount
        }

        fun create(view: TextView): AutoFitTextHelper? {
            // The returned helper stays inactive until setEnabled(true).
            return AutoFitTextHelper(view)
        }
    }
}
