/*
 * Runs a two-step phone login. The activity passes its launch extras to the activity-scoped
 * LoginViewModel, then swaps between a phone-entry fragment and a code-entry fragment whenever the
 * model's pageState changes. A second subscription watches loginStatus; on success it routes
 * onward, sets result 1001 and finishes, showing a notice dialog first for new users. Back presses
 * on the code page go to the view model, and onDestroy stops the model's timer and removes its
 * user-info listener. Most methods first call PatchProxy.proxy and skip their own body when it
 * reports isSupported.
 */
package com.dallaren.android.eb.login.impl

import android.os.Build
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.airbnb.mvrx.ActivityViewModelContext
import com.airbnb.mvrx.MvRxViewModelProvider
import com.airbnb.mvrx.UniqueOnly
import com.airbnb.mvrx.lifecycleAwareLazy
import com.airbnb.mvrx.withState
import com.bytedance.apm.agent.v2.instrumentation.ActivityAgent
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer
import com.selrirex.android.monitor.api.LaunchTraceMonitorDel
import com.selrirex.android.standard.ui.base.BaseActivity
import com.dallaren.android.device.KeyboardUtil
import com.dallaren.android.eb.R
import com.dallaren.android.eb.account.api.UserManagerDelegator
import com.dallaren.android.eb.login.api.util.LoginRouter
import com.dallaren.android.eb.login.api.dialog.UnifyNoticeDialog
import com.dallaren.android.eb.login.api.dialog.NoticeTracker
import com.dallaren.android.eb.login.api.tracking.LoginTracker
import com.dallaren.android.eb.login.impl.model.LoginState
import com.dallaren.android.eb.login.impl.model.LoginViewModel
import com.dallaren.android.eb.login.impl.view.InputCodeFragment
import com.dallaren.android.eb.login.impl.view.InputPhoneFragment
import com.dallaren.android.log.LogDelegator
import java.util.UUID

class PhoneLoginActivity : BaseActivity() {

    /**
     * The model is created on first use and tied to this activity's lifecycle. Its argument comes
     * from the "mvrx:arg" extra, or is null when the intent has no extras, and the class name is
     * the key the provider stores it under.
     */
    private val viewModelDelegate = lifecycleAwareLazy(this) {
        MvRxViewModelProvider.get(
                LoginViewModel::class.java,
                LoginState::class.java,
                ActivityViewModelContext(this, intent.extras?.get("mvrx:arg")),
                LoginViewModel::class.java.name)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        ActivityAgent.onTrace("com.dallaren.android.eb.login.impl.PhoneLoginActivity", "onCreate", true)
        // When PatchProxy claims onCreate, only the closing trace call runs, so neither
        // super.onCreate nor any subscription happens.
        if (PatchProxy.proxy(arrayOf<Any?>(savedInstanceState), this, changeQuickRedirect, false, 6576).isSupported) {
            ActivityAgent.onTrace("com.dallaren.android.eb.login.impl.PhoneLoginActivity", "onCreate", false)
            return
        }
        super.onCreate(savedInstanceState)
        this.immersiveStatusBar(true)
        setContentView(R.layout.e1)
        
        // Without these extras the defaults are "one_key_login", scenario 24 and login source 0.
        // initData runs before either subscription below is registered.
        val enterFrom = intent.getStringExtra("enter_from") ?: "one_key_login"
        val scenario = intent.getIntExtra("scenario", 24)
        val loginSource = intent.getIntExtra("login_source", 0)
        
        viewModel.initData(enterFrom = enterFrom, scenario = scenario, loginSource = loginSource)

        // Delivery is UniqueOnly, keyed by a fresh random UUID plus the class name, so each
        // onCreate registers under a new id.
        viewModel.selectSubscribe(this, LoginState::pageState,
                UniqueOnly("${UUID.randomUUID()}_${this.javaClass.name}")
        ) {
            LogDelegator.d("PhoneLoginActivity", "pageState=$it")
            // A null pageState becomes "", which chooseFragment ignores, so the current fragment
            // stays.
            chooseFragment(it ?: "")
        }

        // loginErrCode is part of the selection, but the block ignores it and branches only on
        // loginStatus.
        if (!PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 6585).isSupported) {
            viewModel.selectSubscribe(this, LoginState::loginStatus, LoginState::loginErrCode,
                    UniqueOnly(UUID.randomUUID().toString())
            ) { loginStatus, _ ->
                when (loginStatus) {
                    // Status 2 stops loading, hides the keyboard and routes onward. Status 3 only
                    // stops loading, and any other value is ignored.
                    2 -> {
                        stopLoading()
                        KeyboardUtil.hideKeyboard(this)
                        withState(viewModel) { state ->
                            val userInfo = UserManagerDelegator.getUserInfo()
                            
                            // For a new user, routing, setResult and finish wait for the dialog
                            // button's callback. Otherwise they happen at once, and that includes
                            // the case where userInfo is null.
                            if (userInfo != null && userInfo.isNew) {
                                UnifyNoticeDialog.showNotice(state.lastPhoneNumber ?: "") {
                                    NoticeTracker.trackButtonClick(state.enterFrom)
                                    LoginRouter.routeAfterLogin(userInfo, this, "verify_login")
                                    setResult(1001)
                                    finish()
                                }
                            } else {
                                LoginRouter.routeAfterLogin(userInfo, this, "verify_login")
                                setResult(1001)
                                finish()
                            }

                            // Tracking runs as soon as the dialog is shown, before any tap, and
                            // records false when userInfo is null.
                            LoginTracker.trackUserLogin(userInfo?.isNew == true)
                        }
                    }
                    3 -> {
                        stopLoading()
                    }
                }
            }
        }
        ActivityAgent.onTrace("com.dallaren.android.eb.login.impl.PhoneLoginActivity", "onCreate", false)
    }

    override fun onBackPressed() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 6581).isSupported) {
            return
        }
        // On the "CODE" page the view model handles back and the activity stays open. On any other
        // page, including a null one, the default back behavior runs.
        withState(viewModel) { state ->
            if (state.pageState == "CODE") {
                viewModel.onBackPress()
            } else {
                super.onBackPressed()
            }
        }
    }

    override fun onDestroy() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 6584).isSupported) {
            return
        }
        super.onDestroy()
        // Cleanup runs after super.onDestroy. If the model's timer is null, only the listener
        // removal takes effect.
        val model = viewModel
        // Stops the countdown timer and detaches the user info listener
        if (!PatchProxy.proxy(arrayOf<Any?>(), model, LoginViewModel.changeQuickRedirect, false, 6620).isSupported) {
            model.timer?.cancel()
            UserManagerDelegator.removeUserInfoUpdateListener(model.userInfoUpdateListener)
        }
    }

    override fun onStop() {
        if (!PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 6574).isSupported) {
            super.onStop()
            KeyboardUtil.hideKeyboard(this)
        }
        // This block runs even when the PatchProxy check above skipped super.onStop. On API 21 and
        // up, with an EnterTransitionCrashOptimizer context present, it forces a pre-draw pass and
        // discards any throwable.
        if (EnterTransitionCrashOptimizer.getContext() != null && Build.VERSION.SDK_INT >= 21) {
            try {
                window.decorView.viewTreeObserver.dispatchOnPreDraw()
            } catch (th: Throwable) {
            }
        }
    }

    override fun onResume() {
        ActivityAgent.onTrace("com.dallaren.android.eb.login.impl.PhoneLoginActivity", "onResume", true)
        super.onResume()
        ActivityAgent.onTrace("com.dallaren.android.eb.login.impl.PhoneLoginActivity", "onResume", false)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        ActivityAgent.onTrace("com.dallaren.android.eb.login.impl.PhoneLoginActivity", "onWindowFocusChanged", true)
        if (PatchProxy.proxy(arrayOf<Any?>(if (hasFocus) 1.toByte() else 0.toByte()), this, changeQuickRedirect, false, 6579).isSupported) {
            return
        }
        super.onWindowFocusChanged(hasFocus)
        // The launch trace keyed by this class name is ended on every focus change, whether focus
        // is gained or lost.
        LaunchTraceMonitorDel.endTrace(javaClass.name)
    }

    private fun chooseFragment(pageState: String) {
        if (PatchProxy.proxy(arrayOf<Any?>(pageState), this, changeQuickRedirect, false, 6583).isSupported) {
            return
        }
        LogDelegator.d("PhoneLoginActivity", "chooseFragment=$pageState")
        // Only "PHONE" and "CODE" lead to a transaction. Each call builds a new fragment and
        // replaces whatever sits in container l5, while any other value, such as "", returns with
        // no change.
        val fragment: Fragment = when (pageState) {
            "PHONE" -> InputPhoneFragment()
            "CODE" -> InputCodeFragment()
            else -> return
        }

        supportFragmentManager.beginTransaction()
                .replace(R.id.l5, fragment)
                .commit()
    }

    // A hotfix patch may supply the view model instead of the lazy delegate
    private val viewModel: LoginViewModel
        get() {
            // PatchProxy is consulted on every read, so the lazy delegate is touched only when no
            // patch answers.
            val result = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 6582)
            return if (result.isSupported) result.result as LoginViewModel else viewModelDelegate.value
        }

    companion object {
        /**
         * It starts as null, and every PatchProxy.proxy call in this class receives it.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
