/*
 * Combines a title, a single-line editor and an optional drop-down icon into one input field,
 * configured from XML attributes at inflation. A text watcher trims input to `maxInputLength`,
 * reports each change through `onContentChangeCallback`, and makes non-empty text bold. Focus
 * toggles the cursor and switches the frame background between two drawables. `setContent` lifts
 * the input filters while it sets text in code, then restores the array last passed to
 * `setInputFilters`.
 */
package com.selrirex.android.common.ui.widget

import android.content.Context
import android.graphics.Typeface
import android.os.Build
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.text.method.ArrowKeyMovementMethod
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.constraintlayout.widget.ConstraintLayout
import com.dallaren.android.eb.R
import com.dallaren.android.ui.extension.gone
import com.dallaren.android.ui.extension.visible

class InputBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0): ConstraintLayout(context, attrs, defStyleAttr) {
    /**
     * Each value read from the typed array in `init` uses its position in this array, so
     * reordering entries changes which value feeds which setting.
     */
    private val attrValues = intArrayOf(
        R.attr.c8,
        R.attr.gc,
        R.attr.ge,
        R.attr.gf,
        R.attr.y_
    )
    /**
     * Called with the text left after trimming and whether any characters were removed.
     */
    var onContentChangeCallback: ((String, Boolean) -> Unit)? = null
    var isFromLogin = false
    var isContentEditable = true
        set(value) {
            field = value
            if (value) {
                findViewById<EditText>(R.id.k1).movementMethod = ArrowKeyMovementMethod.getInstance()
                findViewById<EditText>(R.id.k1).isClickable = true
                findViewById<EditText>(R.id.k1).isLongClickable = true
            } else {
                // With no movement method and no click or long-click, the user cannot move the
                // cursor or start a selection in the text.
                findViewById<EditText>(R.id.k1).movementMethod = null
                findViewById<EditText>(R.id.k1).isClickable = false
                findViewById<EditText>(R.id.k1).isLongClickable = false
            }
            if (Build.VERSION.SDK_INT >= 23) {
                findViewById<EditText>(R.id.k1).setContextClickable(false)
            }
        }
     var maxInputLength = Int.MAX_VALUE

    init {
        LayoutInflater.from(context).inflate(R.layout.ch, this)

        val typedArray = context.theme.obtainStyledAttributes(attrs, attrValues,0,0)

        try {
            // Missing attributes fall back to an empty title and hint, an editable field, a hidden
            // icon and the default colour.
            val titleStr = typedArray.getString(0) ?: ""
            val hint = typedArray.getString(3) ?: ""
            val editAble = typedArray.getBoolean(2, true)
            val showDropDown = typedArray.getBoolean(4, false)
            val contentColor = typedArray.getColor(1, resources.getColor(R.color.jp))

            setTitle(titleStr)
            setHint(hint)
            isContentEditable = editAble
            showDropDownIcon(showDropDown)
            setContentColor(contentColor)
        } finally {
            // Recycling in `finally` releases the typed array even if one of the setters throws.
            typedArray.recycle()
        }
        findViewById<EditText>(R.id.k1).addTextChangedListener(object : TextWatcher{
            override fun afterTextChanged(s: Editable?) {
                var limited = false
                // Characters are removed from the end one at a time until the length fits. For
                // example, a 13-character paste with a limit of 10 loses its last 3 characters.
                while (s.toString().length > maxInputLength) {
                    s?.delete(s.length - 1, s.length)
                    limited = true
                }
                onContentChangeCallback?.invoke(s.toString(), limited)

                // An empty field gets a normal typeface, so the hint is not bold.
                if (s.isNullOrEmpty()) {
                    findViewById<EditText>(R.id.k1).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL))
                }else{
                    findViewById<EditText>(R.id.k1).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
        })
        // The cursor stays hidden until the editor gains focus or is tapped.
        findViewById<EditText>(R.id.k1).isCursorVisible = false
        findViewById<EditText>(R.id.k1).onFocusChangeListener = object: View.OnFocusChangeListener{
            override fun onFocusChange(v: View?, hasFocus: Boolean) {
                findViewById<EditText>(R.id.k1).isCursorVisible = hasFocus
                if (hasFocus) {
                    // The background is drawable v4 while focused and v5 otherwise, and `updateBg`
                    // also resets it to v5.
                    findViewById<ConstraintLayout>(R.id.p5).background = resources.getDrawable(R.drawable.v4)
                }else
                    findViewById<ConstraintLayout>(R.id.p5).background = resources.getDrawable(R.drawable.v5)
            }
        }
        findViewById<EditText>(R.id.k1).setOnClickListener(object: OnClickListener{
            override fun onClick(v: View?) {
                findViewById<EditText>(R.id.k1).isCursorVisible = true
            }
        })
    }

    fun setTitle(title: CharSequence) {
        findViewById<TextView>(R.id.a_a).text = title
    }

    fun setContent(content: CharSequence?) {
        // Returning early when the text is unchanged avoids a needless watcher callback and keeps
        // the current selection.
        if (findViewById<EditText>(R.id.k1).text.toString() == content.toString()) return
        // Filters are cleared so that text set in code is not cut by them; the length trim in the
        // watcher still applies.
        findViewById<EditText>(R.id.k1).filters = arrayOf()
        findViewById<EditText>(R.id.k1).setText(content)
        findViewById<EditText>(R.id.k1).text?.let {
            // This places the cursor at the end of the new text.
            findViewById<EditText>(R.id.k1).setSelection(it.length)
        }
        findViewById<EditText>(R.id.k1).filters = filters
        updateBg()
    }

    fun setHint(label: CharSequence) {
        findViewById<EditText>(R.id.k1).hint = label
    }

    fun showDropDownIcon(show: Boolean) {
        if (show) {
            findViewById<ImageView>(R.id.ps).visible()
        } else {
            findViewById<ImageView>(R.id.ps).gone()
        }
    }

    fun setContentColor(@ColorInt color: Int) {
        findViewById<EditText>(R.id.k1).setTextColor(color)
    }
    /**
     * This keeps the caller's filters so `setContent` can put them back after it clears them.
     */
    private var filters : Array<InputFilter> = arrayOf()
    fun setInputFilters(filters: Array<InputFilter>) {
        this.filters = filters
        findViewById<EditText>(R.id.k1).filters = filters
    }
    fun updateBg() {
        findViewById<ConstraintLayout>(R.id.p5).setBackgroundResource(R.drawable.v5)
    }
}
