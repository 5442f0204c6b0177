package com.dallaren.android.eb.feedback.history.impl.utils

import android.text.InputFilter
import android.text.Spanned

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect

class MaxLengthInputFilter : InputFilter {
    interface OverLimitListener {
        fun onOverLimit()
    }

    private val MAX_LENGTH = 300

    var overLimitListener: OverLimitListener? = null

    override fun filter(
        source: CharSequence?,
        start: Int,
        end: Int,
        dest: Spanned?,
        dstart: Int,
        dend: Int
    ): CharSequence? {
        val proxy = PatchProxy.proxy(
            arrayOf(source, start, end, dest, dstart, dend),
            this,
            changeQuickRedirect,
            false,
            2029
        )
        if (proxy.isSupported) {
            return proxy.result as CharSequence?
        }
        var newSource: CharSequence? = null
        if (source != null && dest != null)
            // Trailing whitespace is dropped from the inserted text before measuring, and all of
            // dest counts. Example: dest 290 chars, source of 13 letters plus spaces gives 303 >
            // 300, so the first 10 letters are kept.
            if (source.trimEnd().length + dest.length > MAX_LENGTH) {
                overLimitListener?.onOverLimit()
                newSource = source.trimEnd().subSequence(0, MAX_LENGTH - dest.length)
            } else
                newSource = source
        else newSource = ""
        return newSource
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
