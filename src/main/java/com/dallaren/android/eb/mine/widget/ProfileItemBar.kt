/*
 * Builds a labelled input row with a title, an EditText and an optional drop-down arrow,
 * configured from four XML attributes at construction. Every text change passes through one
 * TextWatcher. It cuts the text down to maxInputLength, reports the result to
 * onContentChangeCallback and makes non-empty text bold. setContent writes text with the input
 * filters lifted, then restores the filters saved by setInputFilters and resets the background
 * through updateBg. The cursor stays hidden until the field gains focus or is clicked.
 */
package com.dallaren.android.eb.mine.widget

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
import androidx.constraintlayout.widget.ConstraintLayout
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.dallaren.android.eb.R
import com.dallaren.android.ui.extension.gone
import com.dallaren.android.ui.extension.visible

class ProfileItemBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Receives the text after trimming and whether any characters were cut; while it is null,
     * nothing is told.
     */
    var onContentChangeCallback: ((content: String, isTooLong: Boolean) -> Unit)? = null
        get() = field
        set(value) {
            field = value
        }

    /**
     * The watcher reads this on each change, so lowering it leaves longer existing text alone
     * until the next edit. The default, Int.MAX_VALUE, means no trimming.
     */
    var maxInputLength: Int = Int.MAX_VALUE
        get() = field
        set(value) {
            field = value
        }

    var isContentEditable: Boolean = true
        get() = field
        set(value) {
            if (PatchProxy.proxy(arrayOf<Any>(value), this, changeQuickRedirect, false, 7942)
                    .isSupported
            ) {
                return
            }
            field = value
            // Editable mode restores arrow-key cursor movement and both click kinds; read-only
            // mode removes the movement method and turns clicks and long clicks off.
            if (value) {
                findViewById<EditText>(R.id.k1).movementMethod =
                    ArrowKeyMovementMethod.getInstance()
                findViewById<EditText>(R.id.k1).isClickable = true
                findViewById<EditText>(R.id.k1).isLongClickable = true
            } else {
                findViewById<EditText>(R.id.k1).movementMethod = null
                findViewById<EditText>(R.id.k1).isClickable = false
                findViewById<EditText>(R.id.k1).isLongClickable = false
            }
            // isContextClickable exists only from API 23 (M), hence the guard; context clicks are
            // turned off in both modes.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                findViewById<EditText>(R.id.k1).isContextClickable = false
            }
        }

    /**
     * Holds the caller's filters so that setContent can put them back after clearing the
     * EditText's filters.
     */
    private var filters: Array<InputFilter> = arrayOf()

    init {
        // Inflation must come before the attribute block, because the isContentEditable setter and
        // setTitle look up children. (The bar's own layout: R.layout.e3 is the book's core-words
        // sheet.)
        LayoutInflater.from(context).inflate(R.layout.profile_item_bar, this)
        context.theme.obtainStyledAttributes(
            attrs,
            intArrayOf(
                R.attr.c8,
                R.attr.ge,
                R.attr.gf,
                R.attr.y_
            ),
            0,
            0
        ).apply {
            try {
                // Indices follow the order of the array above: 0 is the title, 1 the editable flag
                // (default true), 2 the hint and 3 the drop-down icon (default false). Missing
                // strings become empty.
                val title = getString(0) ?: ""
                val defValue = getString(2) ?: ""
                val isEditable = getBoolean(1, true)
                isContentEditable = isEditable
                val showIcon = getBoolean(3, false)
                setTitle(title)
                setHint(defValue)
                showDropDownIcon(showIcon)
            } finally {
                // Recycling in finally returns the TypedArray even if one of the setters throws.
                recycle()
            }
        }
        findViewById<EditText>(R.id.k1).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                if (PatchProxy.proxy(arrayOf<Any?>(s), this, changeQuickRedirect, false, 7931)
                        .isSupported
                ) {
                    return
                }
                // Trim trailing characters beyond the allowed length
                var isTooLong = false
                // Example: with maxInputLength 5 and a paste that leaves 7 characters, the two
                // trailing characters are deleted and isTooLong becomes true. Each delete notifies
                // the watchers again, so this method re-enters and the callback can run more than
                // once for one edit.
                while (s.toString().length > maxInputLength) {
                    s?.delete(s.length - 1, s.length)
                    isTooLong = true
                }
                onContentChangeCallback?.invoke(s.toString(), isTooLong)
                // Empty text shows the hint, which is drawn in the normal style; any real content
                // is bold.
                if (s.isNullOrEmpty()) {
                    findViewById<EditText>(R.id.k1).typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                } else {
                    findViewById<EditText>(R.id.k1).typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                }
            }

        })

        // The cursor starts hidden and from here on follows focus.
        findViewById<EditText>(R.id.k1).isCursorVisible = false
        findViewById<EditText>(R.id.k1).onFocusChangeListener =
            View.OnFocusChangeListener { v, hasFocus ->
                if (PatchProxy.proxy(arrayOf<Any>(v, hasFocus), this, changeQuickRedirect, false, 7932)
                        .isSupported
                ) {
                    return@OnFocusChangeListener
                }
                findViewById<EditText>(R.id.k1).isCursorVisible = hasFocus
            }
        // A click does not change focus when the field already has it, so this shows the cursor
        // even without a focus event.
        findViewById<EditText>(R.id.k1).setOnClickListener {
            if (PatchProxy.proxy(arrayOf<Any>(it), this, changeQuickRedirect, false, 7933).isSupported) {
                return@setOnClickListener
            }
            findViewById<EditText>(R.id.k1).isCursorVisible = true
        }
    }

    fun setTitle(title: CharSequence?) {
        if (PatchProxy.proxy(arrayOf<Any?>(title), this, changeQuickRedirect, false, 7941)
                .isSupported
        ) {
            return
        }
        findViewById<TextView>(R.id.a_a).text = title
    }

    fun setContent(content: CharSequence?) {
        if (PatchProxy.proxy(arrayOf<Any?>(content), this, changeQuickRedirect, false, 7935)
                .isSupported
        ) {
            return
        }
        // Returning early on identical text keeps setText from moving the cursor or running the
        // watcher for no change.
        if (findViewById<EditText>(R.id.k1).text.toString() == content.toString()) {
            return
        }
        findViewById<ConstraintLayout>(R.id.p5).background
        // Filters are lifted while the content is set programmatically
        findViewById<EditText>(R.id.k1).filters = emptyArray()
        // With the filters empty, a filter set through setInputFilters cannot cut this text, but
        // the watcher's maxInputLength trim still runs during setText.
        findViewById<EditText>(R.id.k1).setText(content)
        // The cursor is placed at the end of the new text.
        findViewById<EditText>(R.id.k1).text?.let {
            findViewById<EditText>(R.id.k1).setSelection(it.length)
        }
        findViewById<EditText>(R.id.k1).filters = filters
        updateBg()
    }

    fun setHint(label: CharSequence?) {
        if (PatchProxy.proxy(arrayOf<Any?>(label), this, changeQuickRedirect, false, 7934)
                .isSupported
        ) {
            return
        }
        findViewById<EditText>(R.id.k1).hint = label
    }

    fun showDropDownIcon(show: Boolean) {
        if (PatchProxy.proxy(arrayOf<Any>(show), this, changeQuickRedirect, false, 7937)
                .isSupported
        ) {
            return
        }
        if (show) {
            findViewById<ImageView>(R.id.ps).visible()
        } else {
            findViewById<ImageView>(R.id.ps).gone()
        }
    }

    fun setInputFilters(filters: Array<InputFilter>) {
        if (PatchProxy.proxy(arrayOf<Any>(filters), this, changeQuickRedirect, false, 7939)
                .isSupported
        ) {
            return
        }
        this.filters = filters
        findViewById<EditText>(R.id.k1).filters = filters
    }

    fun updateBg() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 7938).isSupported) {
            return
        }
        // This always sets the same drawable, r5; setContent calls it after every real text
        // change.
        findViewById<ConstraintLayout>(R.id.p5)
            .setBackgroundResource(R.drawable.r5)
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
