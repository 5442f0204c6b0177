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
        if (source != null && dest != null) {
            // The inserted range of source is measured whole, and the replaced range of dest does
            // not count. When it does not fit, trailing whitespace is dropped and the rest is cut
            // to the free room. Example: dest 290 chars, source of 13 letters gives 303 >
            // 300, so the first 10 letters are kept.
            val inserted = source.subSequence(start, end)
            val available = MAX_LENGTH - (dest.length - (dend - dstart))
            if (inserted.length > available) {
                overLimitListener?.onOverLimit()
                val trimmed = inserted.trimEnd()
                newSource = trimmed.subSequence(0, minOf(trimmed.length, maxOf(available, 0)))
            } else
                newSource = source
        } else newSource = ""
        return newSource
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
