/*
 * Wraps a single ProfileItemBar (id ya) so callers set its title, content, hint, editing,
 * drop-down icon, input filters, length limit and callbacks through one view. Each setter looks
 * the child up again and passes its value through unchanged. setInputFilters is the one exception,
 * because it turns null into an empty array. setInputTag reaches one level deeper, into the bar's
 * EditText k1.
 */
package com.dallaren.android.eb.mine.view

import android.content.Context
import android.text.InputFilter
import android.util.AttributeSet
import android.widget.EditText
import androidx.constraintlayout.widget.ConstraintLayout
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.dallaren.android.eb.mine.widget.ProfileItemBar
import com.dallaren.android.eb.R
import com.dallaren.android.ui.extension.throttleClick

/**
 * Every method forwards to the ProfileItemBar child found by id, so calls before inflation finishes fail
 * because the view lookup finds nothing.
 */
class ProfileItemBarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    fun setTitle(title: CharSequence?) {
        if (PatchProxy.proxy(arrayOf<Any?>(title), this, changeQuickRedirect, false, 7699).isSupported) return
        findViewById<ProfileItemBar>(R.id.ya).setTitle(title)
    }

    @JvmOverloads
    fun setInputTag(tag: CharSequence? = "") {
        if (PatchProxy.proxy(arrayOf(tag), this, changeQuickRedirect, false, 7701).isSupported) return
        // The tag is set on the EditText inside the ProfileItemBar, not on this view.
        findViewById<ProfileItemBar>(R.id.ya).findViewById<EditText>(R.id.k1).setTag(tag)
    }

    fun setContent(default: CharSequence?) {
        if (PatchProxy.proxy(arrayOf<Any?>(default), this, changeQuickRedirect, false, 7686).isSupported) return
        findViewById<ProfileItemBar>(R.id.ya).setContent(default)
    }

    /**
     * Only forwards to the bar's updateBg; it changes no property of its own.
     */
    fun afterProSet() {
        if(PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 7695).isSupported) return
        findViewById<ProfileItemBar>(R.id.ya).updateBg()
    }

    fun setHint(default: CharSequence?) {
        if (PatchProxy.proxy(arrayOf<Any?>(default), this, changeQuickRedirect, false, 7685).isSupported) return
        findViewById<ProfileItemBar>(R.id.ya).setHint(default)
    }

    /**
     * Called with no argument, this makes the content editable; pass false to lock it.
     */
    @JvmOverloads
    fun setContentEditable(editable: Boolean = true) {
        if (PatchProxy.proxy(arrayOf<Any?>(editable), this, changeQuickRedirect, false, 7702).isSupported) return
        findViewById<ProfileItemBar>(R.id.ya).isContentEditable = editable
    }

    /**
     * The default is false, so the no-argument form passes false to the bar.
     */
    @JvmOverloads
    fun showDropDownIcon(showDropDownIcon: Boolean = false) {
        if (PatchProxy.proxy(arrayOf(showDropDownIcon), this, changeQuickRedirect, false, 7689).isSupported) return
        findViewById<ProfileItemBar>(R.id.ya).showDropDownIcon(showDropDownIcon)
    }

    /**
     * The throttled click is attached to the inner ProfileItemBar rather than to this wrapper; a
     * null action still leaves a handler, but it does nothing.
     */
    fun onClick(action: (() -> Unit)?) {
        if (PatchProxy.proxy(arrayOf<Any?>(action), this, changeQuickRedirect, false, 7693).isSupported) return
        findViewById<ProfileItemBar>(R.id.ya).throttleClick {
            action?.invoke()
        }
    }

    /**
     * Assigned straight to the bar's onContentChangeCallback, so a later call overwrites an
     * earlier one and null clears it.
     */
    fun onContentChangeCallback(action: ((String, Boolean) -> Unit)?) {
        if(PatchProxy.proxy(arrayOf<Any?>(action), this, changeQuickRedirect, false, 7697).isSupported) return
        findViewById<ProfileItemBar>(R.id.ya).onContentChangeCallback = action
    }

    fun setInputFilters(inputFilters: Array<InputFilter>?) {
        if(PatchProxy.proxy(arrayOf<Any?>(inputFilters), this, changeQuickRedirect, false, 7691).isSupported) return
        // Null becomes an empty array, so the ProfileItemBar never receives null here.
        findViewById<ProfileItemBar>(R.id.ya).setInputFilters(inputFilters ?: arrayOf())
    }

    /**
     * The default Integer.MAX_VALUE means a call without an argument sets no practical length
     * limit.
     */
    @JvmOverloads
    fun setMaxInputLength(maxInputLength: Int = Integer.MAX_VALUE) {
        if(PatchProxy.proxy(arrayOf<Any>(maxInputLength), this, changeQuickRedirect, false, 7694).isSupported) return
        findViewById<ProfileItemBar>(R.id.ya).maxInputLength = maxInputLength
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
