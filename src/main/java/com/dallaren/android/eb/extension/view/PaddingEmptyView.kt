/*
 * Sets the height of the TextView with id jf inside this FrameLayout, so callers can size an empty
 * placeholder at runtime; PatchProxy can take over the call first.
 */
package com.dallaren.android.eb.extension.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.TextView
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.dallaren.android.eb.R

class PaddingEmptyView @JvmOverloads constructor(
    ctx:Context,
    attrs:AttributeSet?=null,
    defStyle:Int=0
):FrameLayout(ctx,attrs,defStyle) {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    fun emptyHeight(h: Int) {
        if (PatchProxy.proxy(arrayOf(h), this, changeQuickRedirect, false, 1654).isSupported) {
            return
        }
        // If jf is missing, the safe call skips the block; reassigning layoutParams makes the view
        // request a new layout, which changing height alone would not; h is in pixels, or
        // MATCH_PARENT/WRAP_CONTENT.
        findViewById<TextView>(R.id.jf)?.apply {
            val params = layoutParams
            params.height = h
            layoutParams = params
        }
    }
}
