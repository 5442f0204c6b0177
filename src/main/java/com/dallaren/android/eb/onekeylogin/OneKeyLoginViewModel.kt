/*
 * Holds OneKeyLoginState for one-key login and moves loginStatus through 1, 2 and 3.
 * oneKeyLoginImpl sets 1. If an account is already logged in, it refreshes user info from the
 * network; otherwise it hands loginService.b an anonymous handler whose a override records the
 * error code and message with status 3. That handler's b override only logs and tracks, so on that
 * path only userInfoListener can set status 2. The listener is registered in init and removed by
 * dispose.
 */
package com.dallaren.android.eb.onekeylogin

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.sdk.account.platform.callback.b
import com.bytedance.sdk.account.platform.callback.AccountPlatformRegistry
import com.bytedance.sdk.account.platform.callback.f
import com.bytedance.sdk.account.platform.api.d
import com.bytedance.sdk.account.platform.i
import com.selrirex.android.standard.ui.core.MvRxViewModel
import com.dallaren.android.appcontext.AppConfigDelegate
import com.dallaren.android.eb.account.api.AccountManagerDelegator
import com.dallaren.android.eb.account.api.UserManagerDelegator
import com.dallaren.android.eb.login.api.tracking.LoginTracker
import com.dallaren.android.eb.logic.proto.Pb_Service
import com.dallaren.android.json.toJSONString
import com.dallaren.android.log.LogDelegator

class OneKeyLoginViewModel(initState: OneKeyLoginState) :
    MvRxViewModel<OneKeyLoginState>(initState) {

    /**
     * Maps every user info update to status 2 when info is present and 3 when it is null. It
     * leaves loginErrCode and loginErrMsg untouched, so error fields from an earlier failure stay
     * in the state.
     */
    private val userInfoListener: ((Pb_Service.UserInfo?) -> Unit) = listener@{ userInfo ->
        if (PatchProxy.proxy(arrayOf(userInfo), this, changeQuickRedirect, false, 8102)
                .isSupported
        ) return@listener

        updateState(this) {
            // Inside the reducer, this is the current state. When the proxy reports support, its
            // result object replaces the whole state.
            val result = PatchProxy.proxy(arrayOf(this), this@OneKeyLoginViewModel, changeQuickRedirect, false, 8101)
            if (result.isSupported) {
                result.result as OneKeyLoginState
            } else if (userInfo != null) {
                copy(loginStatus = 2)
            } else {
                copy(loginStatus = 3)
            }
        }

    }

    init {
        // Registered at construction, so each view model stays subscribed until dispose is called.
        UserManagerDelegator.addUserInfoUpdateListener(userInfoListener)
    }

    /** Stops following the user info, when the screen goes away. */
    fun dispose() {
        // Passes the same lambda instance that init registered.
        UserManagerDelegator.removeUserInfoUpdateListener(userInfoListener)
    }

    fun oneKeyLoginImpl() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 8105)
                .isSupported
        ) return
        val loginService = AccountPlatformRegistry.getPlatform(d::class.java)
        // Status 1 is set before branching, so both paths start from in-progress.
        setState {
            val result = PatchProxy.proxy(arrayOf(this), this@OneKeyLoginViewModel, changeQuickRedirect, false, 8095)
            if (result.isSupported) result.result as OneKeyLoginState else copy(loginStatus = 1)
        }

        // An existing session skips the loginService call and only refreshes user info; a null
        // reply counts as failure (3).
        if (AccountManagerDelegator.isLogin()) {
            UserManagerDelegator.refreshUserInfoFromNet { userInfo ->
                if (PatchProxy.proxy(arrayOf(userInfo), this, changeQuickRedirect, false, 8097)
                        .isSupported
                ) return@refreshUserInfoFromNet


                updateState(this) {
                    val result = PatchProxy.proxy(arrayOf(this), this@OneKeyLoginViewModel, changeQuickRedirect, false, 8096)
                    if (result.isSupported) {
                        result.result as OneKeyLoginState
                    } else if (userInfo != null) {
                        copy(loginStatus = 2)
                    } else {
                        copy(loginStatus = 3)
                    }
                }
            }

        } else {
            loginService.b(object : i(AppConfigDelegate.context) {
                override fun b(response: com.bytedance.sdk.account.a.d.b) {
                    if (PatchProxy.proxy(arrayOf(response), this, changeQuickRedirect, false, 8100)
                            .isSupported
                    ) {
                        return
                    }
                    LogDelegator.i(TAG, "oneKeyLogin onSuccess, userInfo: ${response.toJSONString()}")
                    LoginTracker.trackButtonResult(
                        "fast_login", "one_click_login", "success"
                    )
                }

                override fun a(response: b?) {
                    if (PatchProxy.proxy(arrayOf(response), this, changeQuickRedirect, false, 8099)
                            .isSupported
                    ) return
                    // These defaults remain when response is null, so the failure state then
                    // carries code 0 and an empty message.
                    var innerErrCode = 0
                    var innerErrMsg = ""
                    if (response != null) {
                        val errCode = response.aVG
                        // The message falls back from aVH to aVG and then to empty: if aVH is null
                        // and aVG is "1001", the message is "1001" and the code is 1001.
                        innerErrMsg = response.aVH ?: (response.aVG ?: innerErrMsg)
                        // A non-numeric aVG makes toInt throw. The error is logged and the code
                        // stays 0; for example, aVG "timeout" with aVH null gives code 0 and
                        // message "timeout".
                        try {
                            errCode?.let {
                                innerErrCode = it.toInt()
                            }
                        } catch (e: Throwable) {
                            LogDelegator.e(
                                TAG, "parse errCode to Integer err: ${e.message}"
                            )
                        }
                        // For an f response, its errorType is added to the log line.
                        if (response is f) {
                            val errorType = response.errorType
                            LogDelegator.e(
                                TAG,
                                "oneKeyLogin onLoginError, errType: $errorType errCode: $innerErrCode errMsg: $innerErrMsg"
                            )
                        } else {
                            LogDelegator.e(
                                TAG, "oneKeyLogin onLoginError, errCode: $innerErrCode errMsg: $innerErrMsg"
                            )
                        }
                    } else {
                        LogDelegator.e(TAG, "oneKeyLogin onLoginError, response is null")
                    }
                    // The label this@OneKeyLoginViewModel is needed because a plain this here is
                    // the anonymous handler object. The state gets status 3 together with both
                    // error fields.
                    updateState(this@OneKeyLoginViewModel) {
                        val result = PatchProxy.proxy(arrayOf(this), this@OneKeyLoginViewModel, changeQuickRedirect, false, 8098)
                        if (result.isSupported) {
                            result.result as OneKeyLoginState
                        } else {
                            copy(
                                loginStatus = 3, loginErrCode = innerErrCode, loginErrMsg = innerErrMsg
                            )
                        }
                    }
                    // The error message doubles as the tracked result, so a failure without a
                    // message is tracked with an empty string.
                    LoginTracker.trackButtonResult(
                        "fast_login", "one_click_login", innerErrMsg
                    )
                }
            })
        }
    }

    companion object {
        private val TAG = OneKeyLoginViewModel::class.java.simpleName
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        /**
         * The listener and both callbacks change state through this function. It passes null as
         * the proxy target since it lives in the companion, and when the proxy reports support,
         * the change is dropped.
         */
        fun updateState(
            vm: OneKeyLoginViewModel, function: OneKeyLoginState.() -> OneKeyLoginState
        ) {
            if (PatchProxy.proxy(arrayOf(vm, function), null, changeQuickRedirect, true, 8103)
                    .isSupported
            ) return
            vm.setState(function)
        }
    }

}
