/*
 * Holds the login screen's state as an immutable-style MvRxState data class, whose constructor
 * defaults describe a fresh "PHONE" page entered from "one_key_login". Each of equals, hashCode
 * and toString first passes its arguments, this and the companion changeQuickRedirect to
 * PatchProxy.proxy. When the returned result reports isSupported, its result is cast and returned.
 * Otherwise each falls back to field-by-field logic over all ten constructor properties, in
 * constructor order.
 */
package com.dallaren.android.eb.login.impl.model

import com.airbnb.mvrx.MvRxState
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.PatchProxyResult
import com.bytedance.hotfix.base.ChangeQuickRedirect

data class LoginState(
        val loginStatus: Int = 0,
        val sendCodeStatus: Int = 0,
        val loginErrCode: Int? = null,
        val loginErrMsg: String? = null,
        var seconds: Int = 0,
        var scenario: Int = 0,
        var lastPhoneNumber: String? = "",
        var loginSource: Int = 0,
        var pageState: String? = "PHONE",
        var enterFrom: String? = "one_key_login"
) : MvRxState {
        companion object {
                /**
                 * Shared across all instances and passed as the redirect argument in every
                 * PatchProxy.proxy call below; it starts as null.
                 */
                @JvmField
                var changeQuickRedirect: ChangeQuickRedirect? = null
        }

        override fun equals(other: Any?): Boolean {
                // The proxy check runs before the identity test, so a supported result decides
                // equality even when this === other.
                val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(other), this, changeQuickRedirect, false, 6590)
                if (result.isSupported) {
                        return result.result as Boolean
                } else if (this === other) return true
                // Null and non-LoginState arguments fall through to false; nullable properties
                // compare with ==, so two nulls count as equal.
                if (other is LoginState) {
                        val state = other
                        if (loginStatus == state.loginStatus
                                && sendCodeStatus == state.sendCodeStatus
                                && loginErrCode == state.loginErrCode
                                && loginErrMsg == state.loginErrMsg
                                && seconds == state.seconds
                                && scenario == state.scenario
                                && lastPhoneNumber == state.lastPhoneNumber
                                && loginSource == state.loginSource
                                && pageState == state.pageState
                                && enterFrom == state.enterFrom) return true
                }
                return false
        }

        override fun hashCode(): Int {
                // An empty argument array is passed because hashCode takes no parameters.
                val proxyResult: PatchProxyResult = PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 6589)
                if (proxyResult.isSupported) {
                        return proxyResult.result as Int
                }
                // Folds properties with multiplier 31; a null nullable adds 0, e.g. loginStatus 1,
                // sendCodeStatus 2 gives 31*1+2 = 33 after two steps.
                var result = loginStatus.hashCode()
                result = 31 * result + sendCodeStatus.hashCode()
                result = 31 * result + (loginErrCode?.hashCode() ?: 0)
                result = 31 * result + (loginErrMsg?.hashCode() ?: 0)
                result = 31 * result + seconds.hashCode()
                result = 31 * result + scenario.hashCode()
                result = 31 * result + (lastPhoneNumber?.hashCode() ?: 0)
                result = 31 * result + loginSource.hashCode()
                result = 31 * result + (pageState?.hashCode() ?: 0)
                result = 31 * result + (enterFrom?.hashCode() ?: 0)
                return result
        }

        override fun toString(): String {
                // Falls back to the same layout a generated data class toString would produce.
                val result: PatchProxyResult = PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 6592)
                if (result.isSupported) return result.result as String
                return "LoginState(loginStatus=$loginStatus, sendCodeStatus=$sendCodeStatus, loginErrCode=$loginErrCode, loginErrMsg=$loginErrMsg, seconds=$seconds, scenario=$scenario, lastPhoneNumber=$lastPhoneNumber, loginSource=$loginSource, pageState=$pageState, enterFrom=$enterFrom)"
        }
}
