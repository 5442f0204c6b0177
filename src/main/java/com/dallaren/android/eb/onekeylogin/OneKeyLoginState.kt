package com.dallaren.android.eb.onekeylogin

import com.airbnb.mvrx.MvRxState
import com.bytedance.hotfix.base.ChangeQuickRedirect

/**
 * loginStatus: 1 while logging in, 2 when logged in, 3 when login failed.
 */
data class OneKeyLoginState(
    val loginStatus: Int = 0,
    val loginErrCode: Int? = null,
    val loginErrMsg: String? = null
) : MvRxState {

    /**
     * The default 0 means no attempt has been made yet. Only a failure sets the error fields.
     */
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
