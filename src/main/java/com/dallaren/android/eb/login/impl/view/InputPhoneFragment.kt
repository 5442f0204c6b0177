/*
 * Shows the phone-number entry step of login and sends a verification code for the typed number.
 * The fragment lazily gets a LoginViewModel keyed by its class name in the activity's context.
 * renderView then reads the state once to fill the PhoneNumberInputView, the optional close
 * button, the agreement text and a keyboard-visibility listener. ActionClickListener later reads
 * the current state again and passes the typed number and state.scenario to sendCode. Every method
 * first calls PatchProxy.proxy, and when that result reports isSupported, the method uses that
 * result or returns instead of running its own body.
 */
package com.dallaren.android.eb.login.impl.view

import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.StyleSpan
import android.view.View
import android.view.ViewTreeObserver
import android.widget.TextView
import com.airbnb.mvrx.ActivityViewModelContext
import com.airbnb.mvrx.BaseMvRxFragment
import com.airbnb.mvrx.MvRxViewModelProvider
import com.airbnb.mvrx._fragmentArgsProvider
import com.airbnb.mvrx.lifecycleAwareLazy
import com.airbnb.mvrx.withState
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.dallaren.android.device.KeyboardVisibilityObserver
import com.dallaren.android.eb.R
import com.dallaren.android.eb.login.api.util.AgreementSpans
import com.dallaren.android.eb.login.api.tracking.LoginTracker
import com.dallaren.android.eb.login.impl.model.LoginState
import com.dallaren.android.eb.login.impl.model.LoginViewModel
import com.dallaren.android.eb.login.impl.ui.widget.PhoneNumberInputView
import com.dallaren.android.ui.extension.visible

class InputPhoneFragment: BaseMvRxFragment(R.layout.fragment_input_phone) {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        /**
         * Static, so ActionClickListener, which only holds the fragment, can reach the view model;
         * a supported proxy result is returned as the view model directly.
         */
        @JvmStatic
        fun getViewModelFrom(fragment: InputPhoneFragment): LoginViewModel {
            val result = PatchProxy.proxy(arrayOf(fragment), null, changeQuickRedirect, true, 6739)
            if (result.isSupported) {
                return result.result as LoginViewModel
            }
            return fragment.getViewModel()
        }
    }

    /**
     * Created on the first read of value through getViewModel; the initializer also subscribes
     * this fragment to state changes, so that subscription happens only on that first creation.
     */
    private val viewModelLazy: lifecycleAwareLazy<LoginViewModel>

    /**
     * Returned by KeyboardVisibilityObserver and kept so onDestroyView can unregister it; it is
     * null until renderView's activity branch runs and again after teardown.
     */
    private var keyboardListener: ViewTreeObserver.OnGlobalLayoutListener? = null

    init {
        val viewModelClass = LoginViewModel::class
        // The key is the view model class's full name unless a supported proxy result supplies
        // another string; requests for the same class and key in this activity context resolve to
        // one shared instance.
        val keyFactory: () -> String = {
            val result = PatchProxy.proxy(emptyArray<Any>(), this, changeQuickRedirect, false, 6725)
            if (result.isSupported) {
                result.result as String
            } else {
                viewModelClass.java.name
            }
        }
        viewModelLazy = lifecycleAwareLazy(this) {
            val result = PatchProxy.proxy(emptyArray<Any>(), this, changeQuickRedirect, false, 6727)
            if (result.isSupported) {
                return@lifecycleAwareLazy result.result as LoginViewModel
            }
            val loginViewModel = MvRxViewModelProvider.get(
                    viewModelClass.java,
                    LoginState::class.java,
                    ActivityViewModelContext(requireActivity(), _fragmentArgsProvider()),
                    keyFactory()
            )
            loginViewModel.subscribe(this) { state: LoginState ->
                if (PatchProxy.proxy(arrayOf(state), this, changeQuickRedirect, false, 6726).isSupported) {
                    return@subscribe
                }
                // Each emitted state schedules invalidate, which is empty here, so state changes
                // after the first render do not redraw this screen.
                postInvalidate()
            }

            loginViewModel
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (PatchProxy.proxy(arrayOf(view, savedInstanceState), this, changeQuickRedirect, false, 6736).isSupported) {
            return
        }

        super.onViewCreated(view, savedInstanceState)

        // Rendering and the page-show event happen once per view creation, so both repeat whenever
        // the view is recreated.
        renderView()
        LoginTracker.trackPageShow(
            pageName = "verification_code_login"
        )
    }

    private fun renderView() {
        if (PatchProxy.proxy(emptyArray<Any>(), this, changeQuickRedirect, false, 6737).isSupported) {
            return
        }

        // Inside run, unqualified calls such as renderTitle and findViewById resolve to the
        // PhoneNumberInputView, so agreement_text is looked up beneath the input view, not the
        // whole fragment layout.
        requireView().findViewById<PhoneNumberInputView>(R.id.phone_number_input).run {
            renderTitle(R.string.input_phone_title)
            renderTitleTips(R.string.input_phone_title_tips)
            // withState reads the current LoginState synchronously, so everything in this block
            // finishes before renderActionBtn below is wired.
            withState(getViewModel()) { state ->
                val result = PatchProxy.proxy(arrayOf(state), this@InputPhoneFragment, changeQuickRedirect, false, 6730)
                if (result.isSupported) {
                    return@withState result.result as Unit?
                }
                // Only when entering from one_key_login does the close button show, and tapping it
                // finishes the hosting activity; otherwise it is INVISIBLE, which hides it but
                // keeps its layout space.
                if (state.enterFrom == "one_key_login") {
                    renderClose(object: View.OnClickListener {
                        override fun onClick(v: View?) {
                            if (PatchProxy.proxy(arrayOf(v), this, changeQuickRedirect, false, 6729).isSupported) {
                                return
                            }

                            activity?.finish()
                        }
                    })
                    setCloseVisibility(View.VISIBLE)
                } else {
                    setCloseVisibility(View.INVISIBLE)
                }
                // Prefills the last phone number held in state before the input takes focus.
                renderPhone(state.lastPhoneNumber)
                requestInputFocus()
                // The agreement text and the keyboard listener both need the activity, so neither
                // is set up if the fragment has no activity at this point.
                activity?.let { activity ->
                    val agreementView = findViewById<TextView>(R.id.agreement_text)
                    agreementView.visible()
                    // LinkMovementMethod lets taps on the text reach the link spans set below.
                    agreementView.movementMethod = LinkMovementMethod.getInstance()
                    val agreementSpans = AgreementSpans(activity, state.loginSource)
                    // A supported proxy result on the AgreementSpans instance supplies the whole
                    // agreement text; otherwise the text is built below from a fixed string with
                    // two clickable, bold ranges.
                    val spansResult = PatchProxy.proxy(emptyArray<Any>(), agreementSpans, AgreementSpans.changeQuickRedirect, false, 6540)
                    val agreementText: SpannableStringBuilder
                    if (spansResult.isSupported) {
                        agreementText = spansResult.result as SpannableStringBuilder
                    } else {
                        agreementText = SpannableStringBuilder()
                            .append("\u5df2\u9605\u8bfb\u5e76\u540c\u610f\u7528\u6237\u534f\u8bae\u548c\u9690\u79c1\u653f\u7b56")
                        // Characters 6-10 and 11-15 are the user agreement and privacy policy links
                        agreementText.setSpan(agreementSpans.userAgreementSpan(), 6, 10, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                        agreementText.setSpan(agreementSpans.privacyPolicySpan(), 11, 15, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                        agreementText.setSpan(StyleSpan(Typeface.BOLD), 6, 10, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                        agreementText.setSpan(StyleSpan(Typeface.BOLD), 11, 15, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    }
                    agreementView.text = agreementText
                    // The listener is tied to the activity's window rather than this view, so it
                    // looks the input up through the fragment's current view; onDestroyView
                    // removes it.
                    keyboardListener = KeyboardVisibilityObserver.addKeyboardVisibilityListener(activity) { keyboardVisible: Boolean ->
                        if (PatchProxy.proxy(arrayOf(if (keyboardVisible) 1.toByte() else 0.toByte()), this@InputPhoneFragment, changeQuickRedirect, false, 6728).isSupported) {
                            return@addKeyboardVisibilityListener
                        }
                        // Reading view at callback time means a callback that arrives after the
                        // view is destroyed finds null and does nothing.
                        this@InputPhoneFragment.view
                            ?.findViewById<PhoneNumberInputView>(R.id.phone_number_input)?.renderSoftKeyboardVisibilityChanged(keyboardVisible)
                    }
                }
            }
            // One listener object holds the fragment and resolves the view model and input text
            // only when tapped.
            renderActionBtn(ActionClickListener(this@InputPhoneFragment))
        }
    }

    // Views are rendered once in renderView
    override fun invalidate() {

    }

    private fun getViewModel(): LoginViewModel {
        val result = PatchProxy.proxy(emptyArray<Any>(), this, changeQuickRedirect, false, 6735)
        return (if (result.isSupported) {
            result.result
        } else {
            viewModelLazy.value
        }) as LoginViewModel
    }

    override fun onDestroyView() {
        if (PatchProxy.proxy(emptyArray<Any>(), this, changeQuickRedirect, false, 6738).isSupported) {
            return
        }
        super.onDestroyView()
        // Removal goes through the window's decor view tree observer; if the activity or window is
        // already gone, the reference is only dropped.
        keyboardListener?.let { activity?.window?.decorView?.viewTreeObserver?.removeOnGlobalLayoutListener(it) }
        keyboardListener = null
    }

    /**
     * Holds only the fragment and gets the view model through getViewModelFrom on each use.
     */
    class ActionClickListener(private val fragment: InputPhoneFragment): View.OnClickListener {
        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }

        override fun onClick(v: View?) {
            if (PatchProxy.proxy(arrayOf(v), this, changeQuickRedirect, false, 6732).isSupported) {
                return
            }

            withState(getViewModelFrom(fragment)) { state ->

                if (PatchProxy.proxy(arrayOf(state), this, changeQuickRedirect, false, 6731).isSupported) {
                    return@withState
                }

                // The number is read from the input at tap time and paired with state.scenario;
                // requireView throws if the fragment's view no longer exists.
                getViewModelFrom(fragment).sendCode(
                        fragment.requireView().findViewById<PhoneNumberInputView>(R.id.phone_number_input).getInputText(),
                        state.scenario
                )
                // The next_step click is logged after sendCode is called, under the same page name
                // used for the page-show event.
                LoginTracker.trackButtonClick(
                        pageName = "verification_code_login",
                        buttonName = "next_step"
                )
            }
        }
    }
}
