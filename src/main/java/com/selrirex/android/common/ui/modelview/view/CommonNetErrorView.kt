/*
 * Network-error view with no margin handling: a plain FrameLayout that inflates its fixed layout
 * into itself at construction and uses ordinary visibility.
 */
package com.selrirex.android.common.ui.modelview.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import com.dallaren.android.eb.R
import com.dallaren.android.log.LogDelegator

open class CommonNetErrorView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    companion object {
        private const val TAG = "CommonNetErrorView"
    }

    init {
        LayoutInflater.from(context).inflate(getLayoutId(), this)
    }

    /**
     * Private, so subclasses of this open class cannot swap the layout.
     */
    private fun getLayoutId(): Int {
        LogDelegator.i(TAG, "$this.getLayoutId 19: ")
        return R.layout.g7
    }
}
