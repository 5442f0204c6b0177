/*
 * A bare View whose only behaviour is setSpaceHeight writing a height into its current layout
 * params.
 */
package com.dallaren.android.eb.mine.view

import android.content.Context
import android.util.AttributeSet
import android.view.View

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect

/**
 * @className CommonSpaceView
 */
class CommonSpaceView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
) : View(context, attrs, defStyleAttr) {

    fun setSpaceHeight(spaceHeight: Int) {
        // If PatchProxy.proxy reports the call as supported, the method returns at once.
        if (PatchProxy.proxy(
                arrayOf<Any?>(spaceHeight),
                this,
                changeQuickRedirect,
                false,
                7299
            ).isSupported
        ) {
            return
        }
        // Edits the existing params in place; with no params set yet, nothing is written.
        layoutParams?.height = spaceHeight
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
