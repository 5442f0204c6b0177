/*
 * Runs a phone-number login with texted verification codes. sendCode asks for a code; on success,
 * startCountdown sets pageState to "CODE", stores lastPhoneNumber and starts a one-second timer
 * that counts state.seconds down from 60. loginWithAuthCode sends the code for
 * state.lastPhoneNumber and stops the countdown; on failure it toasts through showError and sets
 * loginStatus to 3. The success branch leaves loginStatus alone, so in this class it reaches 2
 * only through the user-info listener registered in init. The timer field is shared by the
 * countdown, the tick task and the login callback.
 */
package com.dallaren.android.eb.login.impl.model

import androidx.fragment.app.FragmentActivity
import android.text.TextUtils
import com.airbnb.mvrx.ViewModelContext
import com.airbnb.mvrx.MvRxViewModelFactory
import com.selrirex.android.standard.ui.ExToastUtil
import com.selrirex.android.standard.ui.core.MvRxViewModel
import com.google.gson.Gson
import com.dallaren.android.appcontext.AppConfigDelegate
import com.dallaren.android.eb.account.AccountErrorMessages
import com.dallaren.android.eb.account.api.UserManagerDelegator
import com.dallaren.android.eb.login.api.tracking.LoginTracker
import com.dallaren.android.eb.logic.proto.Pb_Service
import com.dallaren.android.json.toJSONString
import com.dallaren.android.log.LogDelegator
import com.ss.android.ugc.bytex.pthread.base.proxy.PthreadTimer
import java.util.LinkedHashMap
import java.util.Timer
import java.util.TimerTask

class LoginViewModel(initState: LoginState, private val activity: FragmentActivity) : MvRxViewModel<LoginState>(initState) {

    /**
     * Created from the activity; sendCode and loginWithAuthCode both send their requests through
     * it.
     */
    private val accountApi = com.bytedance.sdk.account.c.d.co(activity)
    /**
     * Holds at most one countdown timer at a time; startCountdown replaces it, and tickCountdown
     * and the login callback cancel it.
     */
    internal var timer: Timer? = null
    /**
     * Null user info maps to loginStatus 3 and any non-null value to 2, whatever the page state.
     */
    internal val userInfoUpdateListener = fun(userInfo: Pb_Service.UserInfo?) {
        setState {
            copy(loginStatus = if (userInfo != null) 2 else 3)
        }
    }

    init {
        UserManagerDelegator.addUserInfoUpdateListener(userInfoUpdateListener)
    }

    /**
     * Stores the entry parameters in state as given, with no checks.
     */
    fun initData(enterFrom: String, scenario: Int, loginSource: Int) {
        setState {
            copy(scenario = scenario,
                    loginSource = loginSource,
                    enterFrom = enterFrom)
        }
    }

    fun sendCode(mobile: String, scenario: Int) {
        withState { state ->
            if (mobile == state.lastPhoneNumber && state.seconds > 0) {
                setState {
                    copy(pageState = "CODE")
                }
                return@withState
            }
            // channel id depends on whether the BOE environment is used
            val extraParams: MutableMap<String, String> = LinkedHashMap()
            extraParams["channel_id"] = (if (AppConfigDelegate.isUseBoe) 5307 else 926).toString()
            // In the callback, f casts the response and forwards to the one-argument a, which
            // handles success; b forwards to onResponse, which calls the superclass b and logs.
            // The two-argument a handles errors.
            accountApi.a(mobile, scenario, 0, null, -1, 0, null, null,
                    extraParams, object : com.bytedance.sdk.account.e.b.a.b() {
                override fun f(response: com.bytedance.sdk.account.a.a.b?) {
                    this.a(response as com.bytedance.sdk.account.a.a.d<com.bytedance.sdk.account.e.a.e>)
                }

                override fun b(response: com.bytedance.sdk.account.a.a.b?) {
                    this.onResponse(response as com.bytedance.sdk.account.a.a.d<com.bytedance.sdk.account.e.a.e>)
                }

                fun onResponse(response: com.bytedance.sdk.account.a.a.d<com.bytedance.sdk.account.e.a.e>) {
                    super.b(response)
                    LogDelegator.d("LoginPresenter", "onResponse response=${response.toJSONString()}")
                }

                override fun a(response: com.bytedance.sdk.account.a.a.d<com.bytedance.sdk.account.e.a.e>?) {
                    LogDelegator.d("LoginPresenter", "onSuccess response=${response?.toJSONString()}")
                    // This is where lastPhoneNumber is set, and loginWithAuthCode later reads it.
                    startCountdown(mobile)
                    LoginTracker.trackVerificationCodeGet("success")
                }

                override fun a(response: com.bytedance.sdk.account.a.a.d<com.bytedance.sdk.account.e.a.e>, error: Int) {
                    LogDelegator.d("LoginPresenter", "SendCodeCallback onError response=${Gson().toJson(response)}，error=$error")
                    // An empty server message falls back to a local text looked up by
                    // response.error.
                    var errorMsg = response.errorMsg
                    if (TextUtils.isEmpty(errorMsg)) {
                        errorMsg = AccountErrorMessages.getErrorMessage(activity, response.error)
                    }
                    LoginTracker.trackVerificationCodeGet(errorMsg)
                    ExToastUtil.showToast(errorMsg)
                }
            })
        }
    }

    /**
     * Sets loginStatus 1 before the request. If no code was sent yet, state.lastPhoneNumber still
     * holds its value from the initial state.
     */
    fun loginWithAuthCode(authCode: String, captcha: String?) {
        setState {
            copy(loginStatus = 1)
        }
        loginStatus = 1
        withState { state ->
            accountApi.a(state.lastPhoneNumber, authCode, captcha, object : com.bytedance.sdk.account.e.b.a.a() {
                override fun f(response: com.bytedance.sdk.account.a.a.b?) {
                    this.a(response as com.bytedance.sdk.account.a.a.d<com.bytedance.sdk.account.e.a.d>)
                }

                override fun a(response: com.bytedance.sdk.account.a.a.d<com.bytedance.sdk.account.e.a.d>) {
                    // Every completed response stops the countdown and resets seconds to 0, so a
                    // later sendCode for the same number sends a new request instead of reopening
                    // the page.
                    timer?.cancel()
                    timer = null
                    this@LoginViewModel.setState {
                        copy(seconds = 0)
                    }
                    // A response may arrive here unsuccessful or with a null aSX; both count as a
                    // failed login and use the response's own error code.
                    if (!response.success || response.aSX == null) {
                        this@LoginViewModel.setState {
                            copy(loginStatus = 3)
                        }
                        showError(response, response.error)
                        LoginTracker.trackVerificationCodeCheck(response.errorMsg)
                    } else {
                        LoginTracker.trackVerificationCodeCheck("success")
                    }
                }

                override fun a(response: com.bytedance.sdk.account.a.a.d<com.bytedance.sdk.account.e.a.d>, error: Int) {
                    showError(response, error)
                    this@LoginViewModel.setState {
                        copy(loginStatus = 3, loginErrCode = error)
                    }
                    LoginTracker.trackVerificationCodeCheck(response.errorMsg)
                }
            });
        }
    }

    private var loginStatus = -1

    /**
     * Code 1008 shows nothing, and 1009 shows the server message as is. Any other code falls back
     * to a local message when the server's is empty; for example, error 1010 with an empty
     * errorMsg shows getErrorMessage(activity, 1010).
     */
    fun showError(response: com.bytedance.sdk.account.a.a.d<*>, error: Int) {
        when (error) {
            // no toast for this error code
            1008 -> {
            }
            1009 -> {
                ExToastUtil.showToast(response.errorMsg)
            }
            else -> {
                var errorMsg = response.errorMsg
                if (TextUtils.isEmpty(errorMsg)) {
                    errorMsg = AccountErrorMessages.getErrorMessage(activity, error)
                }
                ExToastUtil.showToast(errorMsg!!)
            }
        }
    }

    private fun startCountdown(phoneNumber: String) {
        // Cancelling first keeps a second sendCode from leaving two timers decrementing the same
        // counter.
        timer?.cancel()
        timer = PthreadTimer()
        setState {
            copy(seconds = 60, pageState = "CODE", lastPhoneNumber = phoneNumber)
        }
        // Delay 0 runs the first tick at once, turning 60 into 59, so the 60th tick writes 0 and
        // stops the timer about 59 seconds after the start.
        timer?.scheduleAtFixedRate(object : TimerTask() {
            override fun run() {
                tickCountdown()
            }
        }, 0, 1000)
    }

    fun onBackPress() {
        // Only the code page goes back to the phone page; any other page state is left unchanged.
        withState { state ->
            if (state.pageState == "CODE") {
                setState {
                    copy(pageState = "PHONE")
                }
            }
        }
    }

    companion object : MvRxViewModelFactory<LoginViewModel, LoginState> {
        @JvmField
        var changeQuickRedirect: com.bytedance.hotfix.base.ChangeQuickRedirect? = null

        override fun initialState(viewModelContext: ViewModelContext): LoginState? {
            return null
        }

        override fun create(viewModelContext: ViewModelContext, state: LoginState): LoginViewModel {
            // Each view model is bound to the activity of the MvRx context it is created for.
            return LoginViewModel(state, viewModelContext.activity)
        }
    }

    /**
     * Runs on the timer's thread. It reads the current seconds, writes one less and cancels at
     * zero or below; for example 1 becomes 0 and the timer stops. The field still points to the
     * cancelled timer afterwards.
     */
    private fun tickCountdown() {
        withState { state ->
            val seconds = state.seconds - 1
            LogDelegator.d("LoginPresenter", "minuteTime seconds=$seconds")
            setState {
                copy(seconds = seconds)
            }
            if (seconds <= 0) {
                timer?.cancel()
            }
        }
    }
}
