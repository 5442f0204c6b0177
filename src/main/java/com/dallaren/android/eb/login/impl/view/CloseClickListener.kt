/*
 * Handles the close control on the code input view by asking the fragment's shared LoginViewModel
 * to go back, unless the hotfix proxy has already handled the click.
 */
package com.dallaren.android.eb.login.impl.view

import android.view.View

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.dallaren.android.eb.login.impl.view.InputCodeFragment.Companion.resolveViewModel

class CloseClickListener internal constructor(
    private val fragment: InputCodeFragment
) : View.OnClickListener {
    override fun onClick(v: View) {
        if (PatchProxy.proxy(arrayOf<Any?>(v), this, changeQuickRedirect, false, 6698).isSupported) {
            return
        }
        fragment.resolveViewModel().onBackPress()
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
