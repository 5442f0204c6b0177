/*
 * Shows the SMS code screen and ties its SmsCodeInputView to an activity-scoped LoginViewModel.
 * onViewCreated installs the close and submit listeners, sets the title from the last phone
 * number, and tracks keyboard visibility. It also subscribes to login status and the seconds
 * countdown so that the action button and re-acquire text follow state. Companion extension
 * helpers let the listener classes reach the view model and the button. Most methods return early
 * when a PatchProxy check reports supported, and onDestroyView removes the keyboard listener added
 * in onViewCreated.
 */
package com.dallaren.android.eb.login.impl.view

import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver

import com.airbnb.mvrx.BaseMvRxFragment
import com.airbnb.mvrx.UniqueOnly
import com.airbnb.mvrx.activityViewModel
import com.airbnb.mvrx.lifecycleAwareLazy
import com.airbnb.mvrx.withState
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.dallaren.android.device.KeyboardVisibilityObserver
import com.dallaren.android.eb.R
import com.dallaren.android.eb.login.api.tracking.LoginTracker
import com.dallaren.android.eb.login.impl.model.LoginState
import com.dallaren.android.eb.login.impl.model.LoginViewModel
import com.dallaren.android.eb.login.impl.ui.widget.SmsCodeInputView
import com.dallaren.android.log.LogDelegator

import java.util.UUID

open class InputCodeFragment : BaseMvRxFragment(R.layout.dw) {
    /**
     * Resolved lazily from the activity's scope, so the listeners and any other fragment in that
     * activity that uses activityViewModel see the same LoginViewModel instance.
     */
    private val viewModelDelegate: lifecycleAwareLazy<LoginViewModel> = activityViewModel()

    /** The keyboard listener added on the activity's window for this view; onDestroyView removes it. */
    private var keyboardListener: ViewTreeObserver.OnGlobalLayoutListener? = null

    /**
     * Returns the proxied result when a patch supplies one; otherwise the first call creates or
     * fetches the activity-scoped view model.
     */
    internal fun getViewModel(): LoginViewModel {
        val result = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 6722)
        if (result.isSupported) {
            return result.result as LoginViewModel
        }
        return viewModelDelegate.value
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (PatchProxy.proxy(arrayOf<Any?>(view, savedInstanceState), this, changeQuickRedirect, false, 6716).isSupported) {
            return
        }
        super.onViewCreated(view, savedInstanceState)
        // When this check reports supported, all view setup below is skipped, but the page-show
        // event at the end is still tracked.
        if (!PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 6723).isSupported) {
            requireView().findViewById<SmsCodeInputView>(R.id.s9).renderClose(
                R.drawable.vl,
                CloseClickListener(this)
            )
            withState(getViewModel()) { state ->
                if (PatchProxy.proxy(arrayOf<Any?>(state), this, changeQuickRedirect, false, 6699).isSupported) {
                    return@withState
                }
                requireView().findViewById<SmsCodeInputView>(R.id.s9).renderTitleTips(state.lastPhoneNumber ?: "")
            }
            requireView().findViewById<SmsCodeInputView>(R.id.s9)
                .renderActionBtn(SubmitClickListener(this))
            activity?.let { act ->
                keyboardListener = KeyboardVisibilityObserver.addKeyboardVisibilityListener(act) {
                    if (PatchProxy.proxy(arrayOf<Any?>((if (it) 1 else 0).toByte()), this, changeQuickRedirect, false, 6697).isSupported) {
                        return@addKeyboardVisibilityListener
                    }
                    // Uses the nullable view because the window-level callback can fire while the
                    // fragment has no view, and then nothing is rendered.
                    val view = this.view?.findViewById<SmsCodeInputView>(R.id.s9)
                    view?.renderSoftKeyboardVisibilityChanged(it)
                }
            }

            // Each view creation passes a fresh random id to UniqueOnly, and the subscription is
            // owned by this fragment.
            getViewModel().selectSubscribe(this, LoginState::loginStatus, LoginState::loginErrCode, UniqueOnly(UUID.randomUUID().toString())) { loginStatus, loginError ->
                if (PatchProxy.proxy(arrayOf<Any?>(loginStatus, loginError), this, changeQuickRedirect, false, 6705).isSupported) {
                    return@selectSubscribe
                }
                // Status 1 enables the action button, 2 and 3 disable it, and any other value
                // leaves it unchanged.
                when (loginStatus) {
                    1 -> {
                        requireView().findViewById<SmsCodeInputView>(R.id.s9).renderActionBtn(true)
                    }
                    2 -> {
                        disableActionBtn()
                    }
                    3 -> {
                        disableActionBtn()
                    }
                }
            }

            getViewModel().selectSubscribe(this, LoginState::seconds, UniqueOnly(UUID.randomUUID().toString())) {
                if (PatchProxy.proxy(arrayOf<Any?>(it), this, changeQuickRedirect, false, 6710).isSupported) {
                    return@selectSubscribe
                }
                LogDelegator.d("InputPhoneFragment", "seconds=$it")
                // Each new seconds value redraws the re-acquire text; onReAcquire asks the view
                // model to send a new code to the last phone number (empty if null) for the
                // current scenario.
                requireView().findViewById<SmsCodeInputView>(R.id.s9).updateReAcquireText(
                    seconds = it,
                    activity = activity,
                    onReAcquire = {
                        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 6709).isSupported) {
                            return@updateReAcquireText
                        }
                        if (!PatchProxy.proxy(arrayOf<Any?>(this), null, changeQuickRedirect, true, 6717).isSupported
                            && !PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 6719).isSupported) {
                            withState(getViewModel()) { state ->
                                if (PatchProxy.proxy(arrayOf<Any?>(state), this, changeQuickRedirect, false, 6711).isSupported) {
                                    return@withState
                                }
                                resolveViewModel().sendCode(state.lastPhoneNumber ?: "", state.scenario)
                            }
                        }
                    }
                )
            }

            requireView().findViewById<SmsCodeInputView>(R.id.s9).requestInputFocus()
        }
        LoginTracker.trackPageShow(pageName = "verify_login")
    }

    /**
     * Left empty: widget updates come from the selectSubscribe callbacks and listeners set up in
     * onViewCreated, not from this full-state callback.
     */
    override fun invalidate() {
    }

    override fun onDestroyView() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 6724).isSupported) {
            return
        }
        super.onDestroyView()
        // Removes the listener from the activity window's decor view observer. Clearing the field
        // makes a later call skip removal.
        keyboardListener?.let { activity?.window?.decorView?.viewTreeObserver?.removeOnGlobalLayoutListener(it) }
        keyboardListener = null
    }

    companion object {
        @JvmStatic
        fun InputCodeFragment.disableActionBtn() {
            if (PatchProxy.proxy(arrayOf<Any?>(this), null, changeQuickRedirect, true, 6715).isSupported) {
                return
            }
            if (!PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 6712).isSupported) {
                requireView().findViewById<SmsCodeInputView>(R.id.s9).renderActionBtn(false)
            }
        }

        @JvmStatic
        fun InputCodeFragment.resolveViewModel(): LoginViewModel {
            val result = PatchProxy.proxy(arrayOf<Any?>(this), null, changeQuickRedirect, true, 6714)
            if (result.isSupported) {
                return result.result as LoginViewModel
            }
            return getViewModel()
        }

        // Hotfix redirect hook consulted by the PatchProxy checks in this class.
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
