/*
 * Adapts a Kotlin function into a View.OnClickListener that forwards each clicked view.
 */
package com.selrirex.android.standard.ui.dialog

import android.view.View

class Function1ClickListener(private val mClick: (View) -> Unit) : View.OnClickListener {
    override fun onClick(v: View) {
        mClick.invoke(v)
    }
}
