/*
 * Account settings screen that shows the stored mobile number, opens an account-deletion web page
 * and lets the user switch personal mode on or off. A switch change goes through
 * CheckedChangeListener, which checks the network and then calls uploadPersonalMode, at once when
 * turning on and after a confirmation dialog when turning off. The view model's
 * submitUserInfoAsync result then comes back through selectSubscribe in onCreate. Success copies
 * the stored user info into the view model and broadcasts it on LiveEventBus. Failure sets the
 * switch back to the stored value.
 */
package com.dallaren.android.eb.mine.ui

import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.widget.CompoundButton
import androidx.appcompat.widget.AppCompatImageView
import com.airbnb.mvrx.ActivityViewModelContext
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.MvRxViewModelProvider
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.lifecycleAwareLazy
import com.airbnb.mvrx.withState
import com.bytedance.common.utility.NetworkUtils
import com.bytedance.news.common.settings.SettingsManager
import com.bytedance.router.SmartRouter
import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer
import com.selrirex.android.monitor.api.tracker.getGGLTrackerManagerDelegator
import com.selrirex.android.network.api.HostApiDelegator
import com.selrirex.android.standard.ui.base.BaseActivity
import com.selrirex.android.standard.ui.dialog.TextDialog
import com.selrirex.android.standard.ui.extension.showToast
import com.selrirex.android.standard.ui.titlebar.EgglCommonTitleBar
import com.jeremyliao.liveeventbus.LiveEventBus
import com.kyleduo.switchbutton.SwitchButton
import com.dallaren.android.eb.R
import com.dallaren.android.eb.account.api.AccountManagerDelegator
import com.dallaren.android.eb.account.api.UserManagerDelegator
import com.dallaren.android.mine.tracking.MineSettings
import com.dallaren.android.mine.tracking.MineTracker
import com.dallaren.android.eb.mine.util.immersiveStatusBarAndSetBackClick
import com.dallaren.android.eb.mine.viewmodel.AccountState
import com.dallaren.android.eb.mine.viewmodel.AccountViewModel
import com.dallaren.android.eb.mine.widget.ListInfoItemLayout
import com.dallaren.android.ui.extension.throttleClick
import com.dallaren.android.ui.widget.dialog.CommonDialog
import com.dallaren.android.ui.widget.dialog.OnButtonClickListener
import com.dallaren.android.ui.widget.dialog.show
import org.json.JSONObject

class AccountActivity : BaseActivity() {

    /**
     * Built on the first getViewModel call and keyed by the view model's class name; the initial
     * argument is the intent's "mvrx:arg" extra, or null when the intent has no extras.
     */
    private val viewModelLazy = lifecycleAwareLazy(this) {
        MvRxViewModelProvider.get(
            AccountViewModel::class.java,
            AccountState::class.java,
            ActivityViewModelContext(this, intent.extras?.get("mvrx:arg")),
            AccountViewModel::class.java.name
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.a3)
        immersiveStatusBarAndSetBackClick(findViewById<EgglCommonTitleBar>(R.id.a6n))

        // The click is always reported, but navigation happens only when the remote setting gives
        // a non-empty path. The path gets a leading slash before concatEgglUrl, so "x" becomes
        // "/x".
        findViewById<ListInfoItemLayout>(R.id.ox).throttleClick {
            MineTracker.reportListClick("me_setting_account", "delete_account")
            val path = SettingsManager.obtain(MineSettings::class.java).getSettings().accountLogoutUrl
            if (!path.isNullOrEmpty()) {
                SmartRouter.buildRoute(this, "//web/main")
                    .withParam("url", HostApiDelegator.concatEgglUrl("/$path"))
                    .withParam("full_screen", true)
                    .open()
            }
        }

        getViewModel().getUserInfoFromLocalOrNet()

        // Reads the state once at this moment. The switch is checked only when isPersonalMode is
        // exactly true, so a null user info or null flag leaves it unchecked. Setting it before
        // the listener is attached keeps this initial value from triggering an upload.
        withState(getViewModel()) { state ->
            findViewById<SwitchButton>(R.id.a02).isChecked = state.userInfo?.isPersonalMode == true
        }
        findViewById<AppCompatImageView>(R.id.ka).throttleClick {
            showToast(this, "我们会根据孩子的阅读喜好，在首页和阅读后等场景为孩子个性化推荐绘本")
        }
        findViewById<SwitchButton>(R.id.a02).setOnCheckedChangeListener(CheckedChangeListener(this))
        // Fires only when submitUserInfoAsync changes. States other than Success and Fail, such as
        // loading, are ignored.
        getViewModel().selectSubscribe(this, AccountState::submitUserInfoAsync) { async ->
            if (async is Success) {
                val userInfo = UserManagerDelegator.getUserInfo()
                getViewModel().setUserInfo(userInfo)
                // Posts the string form of the flag: "true" or "false", or "null" when no user
                // info is stored.
                LiveEventBus.get<String>("UPDATE__PERSONAL_MODEL")
                    .post(userInfo?.isPersonalMode.toString())
            } else if (async is Fail) {
                // Uses setCheckedNoEvent so that restoring the switch does not re-enter
                // CheckedChangeListener and start another upload.
                findViewById<SwitchButton>(R.id.a02).setCheckedNoEvent(
                    UserManagerDelegator.getUserInfo()?.isPersonalMode == true
                )
                showToast(this, "网络异常，请重试")
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Set in onStart rather than onCreate so the number is read again each time the screen
        // becomes visible.
        findViewById<ListInfoItemLayout>(R.id.oy).textRight = AccountManagerDelegator.getMobile()
    }

    override fun onResume() {
        super.onResume()
        MineTracker.reportPageShow("me_setting_account")
    }

    private fun getViewModel(): AccountViewModel = viewModelLazy.value

    companion object

    /**
     * Handles user toggles of the personal-mode switch and holds the activity so it can reach its
     * view model and views. When no network is available it only shows a toast.
     */
    class CheckedChangeListener(private val activity: AccountActivity) : CompoundButton.OnCheckedChangeListener {
        override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
            if (NetworkUtils.isNetworkAvailable(activity)) {
                if (isChecked) {
                    activity.getViewModel().uploadPersonalMode(isChecked)
                    MineTracker.reportItemButtonClick("me_setting_account", "per_rec", "open")
                } else {
                    // report that the confirm popup is shown
                    val trackerManager = getGGLTrackerManagerDelegator()
                    if (trackerManager != null) {
                        val params = JSONObject()
                        params.put("page_name", "me_setting_account")
                        params.put("popup_name", "close_per_rec_confirm")
                        trackerManager.onEvent("popup_show", params)
                    }
                    // Turning off waits for the user's choice. The first button puts the switch
                    // back on without an event. The second button uploads the change and records
                    // the close.
                    TextDialog(activity).apply {
                        message = "关闭后将不会为您个性化推荐绘本\n请问确认关闭么？"
                        contentTypeface = Typeface.DEFAULT_BOLD
                        setFirstButton("取消", object : OnButtonClickListener {
                            override fun onClick(dialog: CommonDialog, which: Int) {
                                // setCheckedNoEvent restores the switch without firing the listener.
                                activity.findViewById<SwitchButton>(R.id.a02).setCheckedNoEvent(true)
                                MineTracker.reportPopupButtonClick("me_setting_account", "close_per_rec_confirm", "cancel")
                                dialog.dismiss()
                            }
                        }).setSecondButton("关闭", object : OnButtonClickListener {
                            override fun onClick(dialog: CommonDialog, which: Int) {
                                // isChecked is captured from the outer call and is false on this
                                // branch, so this uploads personal mode off.
                                activity.getViewModel().uploadPersonalMode(isChecked)
                                MineTracker.reportItemButtonClick("me_setting_account", "per_rec", "close")
                                MineTracker.reportPopupButtonClick("me_setting_account", "close_per_rec_confirm", "close")
                                dialog.dismiss()
                            }
                        }).show(true)
                    }
                }
            } else {
                showToast(activity, "网络异常，请重试")
            }
        }
    }

    override fun onStop() {
        super.onStop()
        // flush a pending pre-draw so an unfinished enter transition does not crash
        if (EnterTransitionCrashOptimizer.getContext() != null) {
            // Runs only when the optimizer has a context and the API level is 21 or above. Any
            // Throwable from the pre-draw dispatch is swallowed so onStop still completes.
            if (Build.VERSION.SDK_INT >= 21) {
                try {
                    window.decorView.viewTreeObserver.dispatchOnPreDraw()
                } catch (e: Throwable) {
                }
            }
        }
    }
}
