/*
 * Runs the app's splash screen. It runs the init scheduler's splash phases around onCreate and
 * onResume and resolves deep links. It then either shows the privacy agreement with two Lottie
 * animations or moves straight on toward login or home. Leaving the screen depends on two flags:
 * hasShowDialogOrDelay, set when the splash animation ends or is cancelled (or at once when no
 * agreement is needed), and hasGetOneKeyLoginNumber, set when the one-key login number prefetch
 * calls back. Every path ends in enterApp, so whichever event comes second triggers navigation,
 * and most methods and callbacks return early without running their body when PatchProxy.proxy
 * reports isSupported.
 */
package com.dallaren.android.eb.launcher

import android.animation.Animator
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.bytedance.apm.agent.v2.instrumentation.ActivityAgent
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.lego.init.InitManager
import com.bytedance.lego.init.InitScheduler
import com.bytedance.lego.init.model.InitPeriod
import com.bytedance.news.common.service.manager.ext.impl
import com.bytedance.router.SmartRouter
import com.selrirex.android.biz.DeepLinkManagerDelegate
import com.selrirex.android.common.ui.lottie.RecycleLottieView
import com.selrirex.android.monitor.api.LaunchTraceMonitorDel
import com.selrirex.android.monitor.api.content.LaunchMode
import com.selrirex.android.standard.ui.base.BaseActivity
import com.dallaren.android.appcontext.AppConfigDelegate
import com.dallaren.android.eb.R
import com.dallaren.android.eb.account.MetaSecReporter
import com.dallaren.android.eb.account.api.AccountManagerDelegator
import com.dallaren.android.eb.account.security.SecSdkInitializer
import com.dallaren.android.eb.launcher.privacy.AgreementDialogFragment
import com.dallaren.android.eb.launcher.store.AgreementSharedPs
import com.dallaren.android.eb.login.api.LoginApi
import com.dallaren.android.eb.onekeylogin.OneKeyLoginManager
import com.dallaren.android.eb.task.FlagHolder
import com.dallaren.android.log.LogDelegator
import java.lang.ref.WeakReference

class LauncherActivity : BaseActivity() {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        /**
         * Static forwarder to enterApp, called from the animation callbacks and the prefetch
         * callback. It adds no wait of its own, so any delay comes from the postDelayAction around
         * the call.
         */
        private fun enterAppAfterDelay(activity: LauncherActivity) {
            if (PatchProxy.proxy(
                    arrayOf(activity),
                    null,
                    changeQuickRedirect,
                    true,
                    5412
                ).isSupported
            ) {
                return
            }
            activity.enterApp()
        }
    }

    /**
     * Set to true when the one-key login number prefetch calls back, whether or not it reports
     * success. It is one of the conditions enterApp checks before leaving.
     */
    private var hasGetOneKeyLoginNumber: Boolean = false
    /**
     * Set to true when the splash animation ends or is cancelled, or at once in onCreate when no
     * agreement is shown. Without it enterApp does nothing, even for a logged-in user.
     */
    private var hasShowDialogOrDelay: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        ActivityAgent.onTrace("com.dallaren.android.eb.launcher.LauncherActivity", "onCreate", true)
        // If a patch handles onCreate, the trace is closed and neither super.onCreate nor any of
        // the setup runs.
        if (PatchProxy.proxy(arrayOf(savedInstanceState), this, changeQuickRedirect, false, 5409).isSupported) {
            ActivityAgent.onTrace("com.dallaren.android.eb.launcher.LauncherActivity", "onCreate", false)
            return
        }
        // Registers this screen with the init scheduler through a WeakReference, so the
        // scheduler's hold does not keep a finished activity from being garbage-collected.
        InitScheduler.currentActivity = WeakReference<Activity>(this)
        // When this activity is not a LifecycleOwner, this fails with IllegalArgumentException
        // instead of running the init phases without a lifecycle observer.
        val lifecycle: Lifecycle = (this as? LifecycleOwner)?.lifecycle
            ?: throw IllegalArgumentException("splashActivity must be LifecycleOwner.")
        InitManager.addInitLifecycleObserver(lifecycle)
        // Each splash phase is passed to both runPeriod and runPeriodAsync. The ONCREATE2SUPER
        // pair runs before super.onCreate and the SUPER2ONCREATEEND pair runs after it.
        InitScheduler.runPeriod(InitPeriod.SPLASH_ONCREATE2SUPER)
        InitScheduler.runPeriodAsync(InitPeriod.SPLASH_ONCREATE2SUPER)
        super.onCreate(savedInstanceState)
        InitScheduler.runPeriod(InitPeriod.SPLASH_SUPER2ONCREATEEND)
        InitScheduler.runPeriodAsync(InitPeriod.SPLASH_SUPER2ONCREATEEND)

        // Deep links are resolved before the duplicate-launch check, so a link carried by an
        // intent that then finishes here is still passed to DeepLinkManagerDelegate.
        DeepLinkManagerDelegate.resolveDeepLink(intent)
        // When this activity is not the root of its task, a launcher-icon start (ACTION_MAIN with
        // CATEGORY_LAUNCHER) would put another splash screen on the stack. That start is finished
        // before any layout is set, while other intents continue.
        if (!isTaskRoot) {
            LogDelegator.d("isTaskRoot-----", "isTaskRoot")
            val mainIntent = getIntent()
            val action = mainIntent.getAction()
            if (mainIntent.hasCategory(
                    Intent.CATEGORY_LAUNCHER
                ) && action != null && action == Intent.ACTION_MAIN
            ) {
                LogDelegator.d("LauncherActivity", "finish duplicate MainActivity")
                finish()
                ActivityAgent.onTrace("com.dallaren.android.eb.launcher.LauncherActivity", "onCreate", false)
                return
            }
        }
        setContentView(R.layout.du)
        // A missing enter_from extra is replaced by an empty string, so only the exact value
        // agreePrivacy selects enterAfterAgreement below.
        val enterFrom = intent.getStringExtra("enter_from") ?: ""
        // First-run path. The agreement dialog and both animations are set up in a
        // postDelayAction(10L) block rather than inline, and hasShowDialogOrDelay stays false
        // until the splash animation stops.
        if (AgreementSharedPs.shouldShowAgreement()) {
            LaunchTraceMonitorDel.setLaunchMode(LaunchMode.FIRST_INSTALL)
            postDelayAction(10L) {
                if (PatchProxy.proxy(
                        arrayOf<Any>(),
                        this,
                        changeQuickRedirect,
                        false,
                        5401
                    ).isSupported
                ) {
                    return@postDelayAction
                }
                // Three separate PatchProxy checks guard this block, and each one can stop the
                // setup before any view is touched.
                val activity = this@LauncherActivity
                if (PatchProxy.proxy(
                        arrayOf(activity),
                        null,
                        changeQuickRedirect,
                        true,
                        5416
                    ).isSupported
                ) {
                    return@postDelayAction
                }
                if (PatchProxy.proxy(
                        arrayOf<Any>(),
                        activity,
                        changeQuickRedirect,
                        false,
                        5419
                    ).isSupported
                ) {
                    return@postDelayAction
                }
                (findViewById(R.id.a3o) as RecycleLottieView).setImageAssetsFolder("splash_dragon/images")
                (findViewById(R.id.a3o) as RecycleLottieView).setAnimation("splash_dragon/data.json")
                (findViewById(R.id.a3o) as RecycleLottieView).addAnimatorListener(object :
                    Animator.AnimatorListener {
                    override fun onAnimationRepeat(animation: Animator) {
                    }

                    // When the splash animation ends, the splash wait counts as done. After
                    // postDelayAction(100L), enterApp is tried, and it only leaves if the prefetch
                    // has also called back or the user is logged in.
                    override fun onAnimationEnd(animation: Animator) {
                        if (PatchProxy.proxy(
                                arrayOf(animation),
                                this,
                                changeQuickRedirect,
                                false,
                                5405
                            ).isSupported
                        ) {
                            return
                        }
                        hasShowDialogOrDelay = true
                        postDelayAction(100L) {
                            if (PatchProxy.proxy(
                                    arrayOf<Any>(),
                                    this@LauncherActivity,
                                    changeQuickRedirect,
                                    false,
                                    5403
                                ).isSupported
                            ) {
                                return@postDelayAction
                            }
                            enterAppAfterDelay(this@LauncherActivity)
                        }
                    }

                    // A cancelled animation is handled exactly like a finished one, so leaving the
                    // screen does not depend on playback reaching its last frame.
                    override fun onAnimationCancel(animation: Animator) {
                        if (PatchProxy.proxy(
                                arrayOf(animation),
                                this,
                                changeQuickRedirect,
                                false,
                                5404
                            ).isSupported
                        ) {
                            return
                        }
                        hasShowDialogOrDelay = true
                        postDelayAction(100L) {
                            if (PatchProxy.proxy(
                                    arrayOf<Any>(),
                                    this@LauncherActivity,
                                    changeQuickRedirect,
                                    false,
                                    5402
                                ).isSupported
                            ) {
                                return@postDelayAction
                            }
                            enterAppAfterDelay(this@LauncherActivity)
                        }
                    }

                    override fun onAnimationStart(animation: Animator) {
                    }
                })
                (findViewById(R.id.a3o) as RecycleLottieView).addAnimatorUpdateListener(object :
                    ValueAnimator.AnimatorUpdateListener {
                    override fun onAnimationUpdate(animator: ValueAnimator) {
                        if (PatchProxy.proxy(
                                arrayOf(animator),
                                this,
                                changeQuickRedirect,
                                false,
                                5406
                            ).isSupported
                        ) {
                            return
                        }
                        // The text animation in a3q starts when an update reports frame 42 of a3o.
                        // This chains the two animations without a second timer.
                        if ((findViewById(R.id.a3o) as RecycleLottieView).frame == 42) {
                            (findViewById(R.id.a3q) as RecycleLottieView).playAnimation()
                        }
                    }
                })
                (findViewById(R.id.a3q) as RecycleLottieView).setImageAssetsFolder("splash_text/images")
                (findViewById(R.id.a3q) as RecycleLottieView).setAnimation("splash_text/data.json")
                // A new dialog is built here and shown with safeShow, which uses the class's
                // simple name as the fragment tag. agreeListener is the link from the dialog to
                // enterAfterAgreement.
                AgreementDialogFragment().apply {
                    agreeListener = object : AgreementDialogFragment.OnAgreeListener {
                        override fun onAgree() {
                            if (PatchProxy.proxy(
                                    arrayOf<Any>(),
                                    this,
                                    changeQuickRedirect,
                                    false,
                                    5407
                                ).isSupported
                            ) {
                                return
                            }
                            LogDelegator.d("LauncherActivity", "onAgree")
                            val activity = this@LauncherActivity
                            if (PatchProxy.proxy(
                                    arrayOf(activity),
                                    null,
                                    changeQuickRedirect,
                                    true,
                                    5413
                                ).isSupported
                            ) {
                                return
                            }
                            // Agreeing starts the one-key prefetch and plays the a3o animation.
                            // Nothing in this branch starts that animation before the user agrees.
                            activity.enterAfterAgreement()
                        }
                    }
                    safeShow(
                        this@LauncherActivity.getSupportFragmentManager(),
                        AgreementDialogFragment::class.java.simpleName
                    )
                }
            }
        } else {
            // Returning user. No dialog or splash animation is shown, so the splash wait is marked
            // done at once and leaving depends only on login state or the prefetch.
            hasShowDialogOrDelay = true
            // A logged-in user goes straight to enterApp, whose check already passes through
            // isLogin and the flag set just above.
            if (AccountManagerDelegator.isLogin()) {
                LaunchTraceMonitorDel.setLaunchMode(LaunchMode.NOT_FIRST_INSTALL_AND_NOT_AD)
                enterApp()
            } else {
                // The value agreePrivacy runs the post-agreement flow without showing the dialog.
                // Any other value only waits for the prefetch.
                if (enterFrom == "agreePrivacy") {
                    enterAfterAgreement()
                } else {
                    prefetchOneKeyLogin()
                }
            }
        }
        ActivityAgent.onTrace("com.dallaren.android.eb.launcher.LauncherActivity", "onCreate", false)
    }

    /**
     * Deep links delivered to an existing instance are resolved the same way as in onCreate. A
     * null intent is ignored.
     */
    override fun onNewIntent(intent: Intent?) {
        if (PatchProxy.proxy(
                arrayOf(intent),
                this,
                changeQuickRedirect,
                false,
                5415
            ).isSupported
        ) {
            return
        }
        super.onNewIntent(intent)
        intent?.let {
            DeepLinkManagerDelegate.resolveDeepLink(it)
        }
    }

    override fun onResume() {
        ActivityAgent.onTrace("com.dallaren.android.eb.launcher.LauncherActivity", "onResume", true)
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 5411).isSupported) {
            ActivityAgent.onTrace("com.dallaren.android.eb.launcher.LauncherActivity", "onResume", false)
            return
        }
        // Uses the same before-super and after-super split as onCreate, with the scheduler's
        // resume phases.
        InitScheduler.runPeriod(InitPeriod.SPLASH_ONRESUME2SUPER)
        InitScheduler.runPeriodAsync(InitPeriod.SPLASH_ONRESUME2SUPER)
        super.onResume()
        InitScheduler.runPeriod(InitPeriod.SPLASH_SUPER2ONRESUMEEND)
        InitScheduler.runPeriodAsync(InitPeriod.SPLASH_SUPER2ONRESUMEEND)
        ActivityAgent.onTrace("com.dallaren.android.eb.launcher.LauncherActivity", "onResume", false)
    }

    /**
     * Starts the one-key login number request. Its callback is the only place
     * hasGetOneKeyLoginNumber becomes true, so while the user is logged out, this screen leaves
     * only after that callback fires.
     */
    private fun prefetchOneKeyLogin() {
        if (PatchProxy.proxy(
                arrayOf<Any>(),
                this,
                changeQuickRedirect,
                false,
                5410
            ).isSupported
        ) {
            return
        }
        LogDelegator.d(
            "LauncherActivity",
            "getOneKeyPhone isLogin=${AccountManagerDelegator.isLogin()}"
        )
        // Does nothing for a logged-in user, because enterApp already passes through isLogin in
        // that case.
        if (!AccountManagerDelegator.isLogin()) {
            OneKeyLoginManager.init(AppConfigDelegate.getApplication())
            LoginApi::class.impl()?.preGetOneKeyLoginNumber {
                // The Boolean result is handed to PatchProxy as a byte: 1 for true and 0 for
                // false.
                if (PatchProxy.proxy(
                        arrayOf<Any>(if (it) 1.toByte() else 0.toByte()),
                        this,
                        changeQuickRedirect,
                        false,
                        5400
                    ).isSupported
                ) {
                    return@preGetOneKeyLoginNumber
                }
                LogDelegator.d("LauncherActivity", "preGetOneKeyLoginNumber it=$it")
                // The flag is set whatever the result is, so a failed prefetch still lets enterApp
                // go on to the login screen.
                hasGetOneKeyLoginNumber = true
                LaunchTraceMonitorDel.setLaunchMode(LaunchMode.NOT_FIRST_INSTALL_AND_NOT_AD)
                // Called with no delay. If the splash animation is still playing,
                // hasShowDialogOrDelay is false and this call does nothing; the animation callback
                // makes the exit later.
                enterAppAfterDelay(this)
            }
        }
    }

    private fun enterAfterAgreement() {
        if (PatchProxy.proxy(
                arrayOf<Any>(),
                this,
                changeQuickRedirect,
                false,
                5417
            ).isSupported
        ) {
            return
        }
        // FlagHolder.postFlag(true) runs before the prefetch starts. After that, view a3p is made
        // visible, and after postDelayAction(100) animation a3o plays. On the agreement path, the
        // end or cancel listener of a3o then leads to enterApp.
        FlagHolder.postFlag(true)
        prefetchOneKeyLogin()
        com.bytedance.minddance.android.common.extend.setVisible(findViewById(R.id.a3p) as ConstraintLayout)
        this@LauncherActivity.postDelayAction(100) {
            if (PatchProxy.proxy(
                    arrayOf<Any>(),
                    this@LauncherActivity,
                    changeQuickRedirect,
                    false,
                    5399
                ).isSupported
            ) {
                return@postDelayAction
            }
            (this@LauncherActivity.findViewById(R.id.a3o) as RecycleLottieView).playAnimation()
        }
    }

    private fun enterApp() {
        if (PatchProxy.proxy(
                arrayOf<Any>(),
                this,
                changeQuickRedirect,
                false,
                5418
            ).isSupported
        ) {
            return
        }
        LogDelegator.d(
            "LauncherActivity",
            "enterApp hasGetOneKeyLoginNumber=${hasGetOneKeyLoginNumber}, hasShowDialogOrDelay=$hasShowDialogOrDelay"
        )
        // These two calls run every time enterApp is called, including calls that return without
        // routing, so they can run more than once per launch.
        SecSdkInitializer.getInstance().tryInit()
        MetaSecReporter.applyToken("login")
        // Example: after agreement, the prefetch returns first (hasGetOneKeyLoginNumber true,
        // hasShowDialogOrDelay false) and nothing happens. When the animation ends, both
        // conditions hold and this branch runs. A later call after finish() stops at the
        // isFinishing check, so the route opens only once.
        if ((hasGetOneKeyLoginNumber || AccountManagerDelegator.isLogin()) && hasShowDialogOrDelay) {
            // 1.已登录，进主页
            if (this.isFinishing()) return
            // Logged-in users are routed to the home screen. Logged-out users get launchLogin
            // instead.
            if (AccountManagerDelegator.isLogin()) {
                SmartRouter.buildRoute(this, "//ggl/home/app_home").open()
                LogDelegator.d("enterApp", "1  enter")
            } else { // 未登录
                // launchLogin receives 2 when the intent carries a uri extra and 0 otherwise.
                if (intent.getStringExtra("uri") != null) {
                    LoginApi::class.impl()?.launchLogin(
                        this, 2
                    )
                    LogDelegator.d("enterApp", "2 enter")
                } else {
                    LoginApi::class.impl()?.launchLogin(
                        this, 0
                    )
                    LogDelegator.d("enterApp", "3  enter")
                }
            }
            // Finishing here takes the splash screen off the back stack, and it makes any later
            // enterApp call stop at the isFinishing check.
            this@LauncherActivity.finish()
        }
    }

    /**
     * Public way to run BaseActivity's onStop, since the override below does not call super
     * itself.
     */
    fun onStopSuper() {
        super.onStop()
    }

    /**
     * Stop handling is passed to LauncherUtil.dispatchPreDraw instead of super.onStop. Within this
     * class, the base onStop runs only through onStopSuper.
     */
    override fun onStop() {
        LauncherUtil.dispatchPreDraw(this)
    }

    /**
     * Opens a trace for the window focus change before passing the event on to super.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        ActivityAgent.onTrace("com.dallaren.android.eb.launcher.LauncherActivity", "onWindowFocusChanged", true)
        super.onWindowFocusChanged(hasFocus)
    }
}
