/*
 * Submits the entered SMS code. On click it reads the code from the fragment's SmsCodeInputView
 * and passes it to the view model's loginWithAuthCode, returning early whenever a hotfix proxy
 * check reports the call as handled.
 */
package com.dallaren.android.eb.login.impl.view

import android.view.View

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.dallaren.android.eb.R
import com.dallaren.android.eb.login.impl.ui.widget.SmsCodeInputView

class SubmitClickListener internal constructor(
    private val fragment: InputCodeFragment
) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (PatchProxy.proxy(arrayOf<Any?>(v), this, changeQuickRedirect, false, 6700).isSupported) {
            return
        }
        // A destroyed fragment view or a null code yields null here, so the click does nothing.
        val smsCode = fragment.view?.findViewById<SmsCodeInputView>(R.id.s9)?.getSmsCode()
        smsCode?.let {
            with(fragment) {
                if (!PatchProxy.proxy(arrayOf<Any?>(this, it), null, InputCodeFragment.changeQuickRedirect, true, 6718).isSupported
                    && !PatchProxy.proxy(arrayOf<Any?>(it), this, InputCodeFragment.changeQuickRedirect, false, 6720).isSupported) {
                    getViewModel().loginWithAuthCode(it, null)
                }
            }
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
