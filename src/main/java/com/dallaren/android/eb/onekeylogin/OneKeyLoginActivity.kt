/*
 * Drives a one-tap phone login screen. onCreate reads the security phone and login source from the
 * intent, fills in the carrier-specific title and agreement text, and wires up the buttons.
 * Pressing the login button after ticking the agreement checkbox asks OneKeyLoginViewModel to log
 * in. initObserve then reacts to loginStatus: it shows a spinner, routes onward and finishes, or
 * restores the button with a failure toast. A second button opens the verification-code login
 * route for a result, and most methods return early when PatchProxy.proxy reports isSupported.
 */
package com.dallaren.android.eb.onekeylogin

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.airbnb.mvrx.UniqueOnly
import com.airbnb.mvrx.viewModel
import com.bytedance.apm.agent.v2.instrumentation.ActivityAgent
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.router.SmartRouter
import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer
import com.selrirex.android.monitor.api.LaunchTraceMonitorDel
import com.selrirex.android.standard.ui.ExToastUtil
import com.selrirex.android.standard.ui.base.BaseActivity
import com.selrirex.android.standard.ui.extension.showFailedToast
import com.selrirex.android.webview.api.createRoute
import com.dallaren.android.eb.R
import com.dallaren.android.eb.account.api.UserManagerDelegator
import com.dallaren.android.eb.login.api.util.AgreementSpans
import com.dallaren.android.eb.login.api.util.LoginRouter
import com.dallaren.android.eb.login.api.dialog.NoticeTracker
import com.dallaren.android.eb.login.api.dialog.UnifyNoticeDialog
import com.dallaren.android.eb.login.api.tracking.LoginTracker
import com.dallaren.android.ui.extension.getString as getResString
import com.dallaren.android.ui.extension.gone
import com.dallaren.android.ui.extension.throttleClick
import com.dallaren.android.ui.extension.visible
import java.util.UUID

class OneKeyLoginActivity : BaseActivity() {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        private val TAG = OneKeyLoginActivity::class.java.simpleName
    }

    /**
     * Read from the key_security_phone extra and shown in a_0. It is also passed to the new-user
     * notice, where null becomes an empty string.
     */
    private var securityPhone: String? = null

    private val viewModel: OneKeyLoginViewModel by viewModel()

    /**
     * Agreement checkbox state. It starts false, so the login button is refused until the o2 image
     * has been tapped, and each tap flips it.
     */
    private var agreedUa = false
    /**
     * Comes from the login_source extra and defaults to 0. It is forwarded to AgreementSpans and
     * to the code-login route.
     */
    private var loginSource = 0

    /**
     * Built on first access, which must come after setContentView because it looks up the qb view.
     * The setLoading(true) call in initView is that first access.
     */
    private val rotateAnimation: ObjectAnimator by lazy {
        ObjectAnimator.ofFloat(findViewById<ImageView>(R.id.qb), View.ROTATION, 0.0f, 360.0f).apply {
            // The spin lasts until cancel is called.
            repeatCount = ValueAnimator.INFINITE
        }
    }

    /**
     * Keeps a reference to the activity and finishes it on click. It is attached to the pj image.
     */
    internal class CloseClickListener(private val activity: OneKeyLoginActivity) : View.OnClickListener {
        override fun onClick(view: View?) {
            if (PatchProxy.proxy(arrayOf(view), this, changeQuickRedirect, false, 8067).isSupported) {
                return
            }
            activity.finish()
        }
    }

    /**
     * Opens the carrier agreement page in a web route. initView builds it only when the carrier
     * matched, and each matching branch sets both url and title, so the non-null assertions hold
     * there.
     */
    internal class AgreementClickableSpan(private val activity: OneKeyLoginActivity, private val text: String?, private val url: String?, private val title: String?) : ClickableSpan() {
        override fun onClick(widget: View?) {
            if (PatchProxy.proxy(arrayOf(widget), this, changeQuickRedirect, false, 8065).isSupported) {
                return
            }
            createRoute(activity, url!!, title!!)
                    .withParam("delay_loading_dismiss", false)
                    .open()
        }

        /**
         * super runs first, so the black colour and removed underline override the default link
         * styling.
         */
        override fun updateDrawState(ds: TextPaint?) {
            if (PatchProxy.proxy(arrayOf(ds), this, changeQuickRedirect, false, 8066).isSupported) {
                return
            }
            super.updateDrawState(ds)
            ds?.apply {
                color = Color.parseColor("#000000")
                isUnderlineText = false
            }
        }

    }

    /** true shows the login button, false hides it and shows the rotating progress icon. */
    private fun setLoading(loading: Boolean) {
        if (PatchProxy.proxy(arrayOf(loading), this, changeQuickRedirect, false, 8074).isSupported) {
            return
        }
        if (loading) {
            findViewById<TextView>(R.id.a9h).visible()
            findViewById<ImageView>(R.id.qb).gone()
            // Cancelling and resetting the rotation to 0 leaves the icon upright for the next spin
            // rather than stopped at whatever angle it had reached.
            rotateAnimation.cancel()
            findViewById<ImageView>(R.id.qb).rotation = 0f
        } else {
            findViewById<TextView>(R.id.a9h).gone()
            findViewById<ImageView>(R.id.qb).visible()
            rotateAnimation.start()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        ActivityAgent.onTrace("com.dallaren.android.eb.onekeylogin.OneKeyLoginActivity", "onCreate", true);
        if (PatchProxy.proxy(arrayOf(savedInstanceState), this, changeQuickRedirect, false, 8071).isSupported) {
            // The trace is closed on the early-return path too, so each opening onTrace call has a
            // closing one.
            ActivityAgent.onTrace("com.dallaren.android.eb.onekeylogin.OneKeyLoginActivity", "onCreate", false);
            return
        }
        super.onCreate(savedInstanceState)
        // Order matters here. The layout must exist before any findViewById call, initData must
        // fill securityPhone and loginSource before initView uses them, and the observer is
        // attached last, once the views are idle.
        setContentView(R.layout.ag)
        immersiveStatusBar()
        initData()
        initView()
        bindViewEvent()
        initObserve()
        ActivityAgent.onTrace("com.dallaren.android.eb.onekeylogin.OneKeyLoginActivity", "onCreate", false);
    }

    private fun initData() {
        if (PatchProxy.proxy(emptyArray(), this, changeQuickRedirect, false, 8073).isSupported) {
            return
        }
        securityPhone = intent.getStringExtra("key_security_phone")
        loginSource = intent.getIntExtra("login_source", 0)
    }

    private fun initView() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 8069).isSupported) {
            return
        }
        findViewById<ImageView>(R.id.pj).setOnClickListener(CloseClickListener(this))
        val topTitle = findViewById<TextView>(R.id.a8f)
        // Carrier keys other than mobile, unicom and telecom leave the title empty.
        topTitle.setText(when (OneKeyLoginManager.getCarrier()) {
            "mobile" -> getString(R.string.c7)
            "unicom" -> getString(R.string.cs)
            "telecom" -> getString(R.string.cp)
            else -> ""
        })
        findViewById<TextView>(R.id.a_0).setText(securityPhone)

        setLoading(true)

        val agreementTitle: String?
        var agreementLink: String? = null
        var agreementName: String? = null
        // Same carrier switch as the title. The else branch leaves agreementTitle null, which
        // skips all agreement setup below, so a85 and a84 keep their layout text.
        when (OneKeyLoginManager.getCarrier()) {
            "mobile" -> {
                agreementTitle = getString(R.string.ap)
                agreementLink = "https://wap.cmpassport.com/resources/html/contract.html"
                agreementName = getString(R.string.c8)
            }
            "unicom" -> {
                agreementTitle = getString(R.string.unicom_agreement)
                agreementLink = "https://opencloud.wostore.cn/authz/resource/html/disclaimer.html?fromsdk=true"
                agreementName = getString(R.string.ct)
            }
            "telecom" -> {
                agreementTitle = getString(R.string.aq)
                agreementLink = "https://e.189.cn/sdk/agreement/detail.do?hidetop=true"
                agreementName = getString(R.string.cq)
            }
            else -> {
                agreementTitle = null
            }
        }
        if (agreementTitle != null) {
            val spannableTitle = SpannableStringBuilder().append(agreementTitle)
            // SPAN_EXCLUSIVE_EXCLUSIVE over 7 to 17 makes characters 7 through 16 clickable, ten
            // in all. Because the offsets are fixed, the agreement string must keep its link text
            // at that position.
            spannableTitle.setSpan(AgreementClickableSpan(this, agreementTitle, agreementLink, agreementName), 7, 17, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            // LinkMovementMethod is what lets taps on the ClickableSpan reach its onClick.
            findViewById<TextView>(R.id.a85).movementMethod = LinkMovementMethod.getInstance()
            findViewById<TextView>(R.id.a85).text = spannableTitle
            val s = getString(R.string.`as`)
            val spannableString = SpannableStringBuilder().append(s)
            val agreementSpans = AgreementSpans(this, loginSource)
            // Characters 3–6 of the as string link to the user agreement and characters 10–13 to
            // the privacy policy. Rewording that string means moving these offsets.
            spannableString.setSpan(agreementSpans.userAgreementSpan(), 3, 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            spannableString.setSpan(agreementSpans.privacyPolicySpan(), 10, 14, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            findViewById<TextView>(R.id.a84).movementMethod = LinkMovementMethod.getInstance()
            findViewById<TextView>(R.id.a84).text = spannableString
        }

    }

    private fun bindViewEvent() {
        if (PatchProxy.proxy(emptyArray(), this, changeQuickRedirect, false, 8072).isSupported) {
            return
        }
        findViewById<TextView>(R.id.a9a).throttleClick {
            val intent = SmartRouter.buildRoute(this, "//login/login_auth")
                    .withParam("enter_from", "one_key_login")
                    .withParam("login_source", loginSource)
                    .buildIntent()
            // Request code 1 is the value onActivityResult checks for.
            startActivityForResult(intent, 1)
            // 埋点
            LoginTracker.trackButtonClick("fast_login", "verification_code_login")
        }
        findViewById<TextView>(R.id.a9h).throttleClick {
            // Without agreement the view model is never called, and a toast is shown instead.
            if (!agreedUa) {
                ExToastUtil.showToast("请先勾选同意下方协议")
                return@throttleClick
            }
            viewModel.oneKeyLoginImpl()
        }
        findViewById<ImageView>(R.id.o2)?.throttleClick {
            agreedUa = !agreedUa
            // vn is shown when agreed and vo when not, so the icon follows agreedUa after every
            // tap.
            if (agreedUa) {
                findViewById<ImageView>(R.id.o2)
                        ?.setImageDrawable(resources.getDrawable(R.drawable.vn))
            } else {
                findViewById<ImageView>(R.id.o2)
                        ?.setImageDrawable(resources.getDrawable(R.drawable.vo))
            }
        }
    }

    private fun initObserve() {
        if (PatchProxy.proxy(emptyArray(), this, changeQuickRedirect, false, 8084).isSupported) {
            return
        }
        // UniqueOnly uses a fresh random id, created on each onCreate. It keeps the callback from
        // firing again for a loginStatus and loginErrCode pair already delivered to this
        // subscription.
        viewModel.selectSubscribe(this, OneKeyLoginState::loginStatus, OneKeyLoginState::loginErrCode, UniqueOnly(UUID.randomUUID().toString())) { loginStatus, errCode ->
            if (PatchProxy.proxy(arrayOf(loginStatus, errCode), this, changeQuickRedirect, false, 8064).isSupported) {
                return@selectSubscribe
            }
            // 1: logging in, 2: login succeeded, 3: login failed
            when(loginStatus) {
                1 -> {
                    // false hides the login button and starts the spinner while the request runs.
                    setLoading(false)
                }
                2 -> {
                    // Only the spinner is stopped. The login button stays hidden because the
                    // screen finishes next.
                    rotateAnimation.cancel()
                    findViewById<ImageView>(R.id.qb).rotation = 0f
                    val userInfo = UserManagerDelegator.getUserInfo()
                    // For a new user, routing and finish wait for the notice dialog's button
                    // callback. An existing or null user is routed at once.
                    if (userInfo?.isNew == true) {
                        UnifyNoticeDialog.showNotice(securityPhone ?: "") {
                            NoticeTracker.trackButtonClick(trackerPageName)
                            LoginRouter.routeAfterLogin(userInfo, this, "fast_login")
                            finish()
                        }
                    } else {
                        LoginRouter.routeAfterLogin(userInfo, this, "fast_login")
                        finish()
                    }
                    // Runs immediately in both branches, before a new user has dismissed the
                    // notice. A null user counts as not new.
                    LoginTracker.trackUserLogin(userInfo?.isNew ?: false)
                }
                3 -> {
                    // Every failure shows the same fixed message, whatever the errCode. Statuses
                    // other than 1, 2 and 3 fall through the when and change nothing.
                    showFailedMsg(R.string.ka)
                }
            }
        }
    }

    /**
     * Also passed to NoticeTracker when a new user taps the notice.
     */
    override fun getTrackerPageName(): String = "fast_login"

    /**
     * setLoading(true) brings back the login button and stops the spinner before the toast, so the
     * user can try again.
     */
    private fun showFailedMsg(resId: Int) {
        setLoading(true)
        showFailedToast(resId)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (PatchProxy.proxy(arrayOf(requestCode, resultCode, data), this, changeQuickRedirect, false, 8081).isSupported) {
            return
        }
        super.onActivityResult(requestCode, resultCode, data)
        // Both values must match: 1 is the request made by the code-login button, and a 1001
        // result from that route closes this screen as well.
        if (resultCode == 1001 && requestCode == 1) {
            finish()
        }
    }

    override fun onDestroy() {
        if (PatchProxy.proxy(emptyArray(), this, changeQuickRedirect, false, 8082).isSupported) {
            return
        }
        super.onDestroy()
        // Runs after super.onDestroy on every destroy of this activity.
        viewModel.dispose()
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        ActivityAgent.onTrace("com.dallaren.android.eb.onekeylogin.OneKeyLoginActivity", "onWindowFocusChanged", true);
        if (PatchProxy.proxy(arrayOf(hasFocus), this, changeQuickRedirect, false, 8076).isSupported) {
            return
        }
        super.onWindowFocusChanged(hasFocus)
        // Ends the launch trace named after this class whenever window focus changes, whether
        // focus is gained or lost.
        LaunchTraceMonitorDel.endTrace(javaClass.name)
    }

    override fun onStop() {
        // super.onStop runs through onStopInternal first. Afterwards, if
        // EnterTransitionCrashOptimizer returns a context, pre-draw listeners of the window's
        // decor view are dispatched on API 21 and up, and any throwable from that is dropped.
        onStopInternal()
        EnterTransitionCrashOptimizer.getContext()?.run {
            run {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    try {
                        window.decorView.viewTreeObserver.dispatchOnPreDraw()
                    } catch (e: Throwable) {
                    }
                }
            }
        }
    }

    fun onStopInternal() {
        super.onStop()
    }

    /**
     * Adds only opening and closing trace calls around super.onResume.
     */
    override fun onResume() {
        ActivityAgent.onTrace("com.dallaren.android.eb.onekeylogin.OneKeyLoginActivity", "onResume", true);
        super.onResume()
        ActivityAgent.onTrace("com.dallaren.android.eb.onekeylogin.OneKeyLoginActivity", "onResume", false);
    }
}
