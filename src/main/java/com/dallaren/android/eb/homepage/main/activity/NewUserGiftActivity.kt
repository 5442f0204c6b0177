/*
 * Lets the signed-in user claim a new-user gift, optionally tied to a device chosen from a list.
 * The device list comes from a GGKInfo payload in the intent extras or, failing that, from a
 * server request. Tapping the claim button sends the chosen device's value to the view model. The
 * view model's receiveStatus then drives the button's loading spinner and either a one-time
 * countdown dialog or a toast. Every exit goes through finish(), which opens the home route first.
 * Tracking calls send requestId, adId and loginCity, which stay empty strings until showGift and
 * the user-info observer fill them.
 */
package com.dallaren.android.eb.homepage.main.activity

import android.os.Bundle
import android.widget.TextView
import com.airbnb.mvrx.UniqueOnly
import com.airbnb.mvrx.viewModel
import com.bytedance.news.common.settings.SettingsManager
import com.bytedance.router.SmartRouter
import com.selrirex.android.common.ui.util.ScaleUtil
import com.selrirex.android.common.ui.widget.InputBar
import com.selrirex.android.common.ui.widget.LoadingButton
import com.selrirex.android.standard.ui.base.BaseActivity
import com.selrirex.android.standard.ui.dialog.CountdownMessageDialog
import com.selrirex.android.standard.ui.extension.showToast
import com.dallaren.android.appcontext.AppConfigDelegate
import com.dallaren.android.eb.R
import com.dallaren.android.eb.account.api.AccountManagerDelegator
import com.dallaren.android.eb.account.api.UserManagerDelegator
import com.dallaren.android.eb.homepage.main.dialog.DeviceSelectDialog
import com.dallaren.android.eb.homepage.main.setting.HomeSetting
import com.dallaren.android.eb.homepage.main.state.NewUserGiftState
import com.dallaren.android.eb.homepage.main.viewmodel.NewUserGiftViewModel
import com.dallaren.android.eb.homepage.utils.HomepageTracker
import com.dallaren.android.eb.logic.proto.Pb_Service
import com.dallaren.android.threadpool.PrekScheduler
import com.dallaren.android.ui.ViewUtils
import com.dallaren.android.ui.extension.setMarginTop
import com.dallaren.android.ui.extension.throttleClick
import java.util.UUID

class NewUserGiftActivity : BaseActivity() {
    private val viewModel: NewUserGiftViewModel by viewModel()

    private var isLoading = false
    /**
     * Filled only by showGift; deviceNames holds the same devices' names in the same order and is
     * the list the picker dialog shows.
     */
    private val deviceList = mutableListOf<Pb_Service.Device>()
    private val deviceNames = mutableListOf<String>()
    /**
     * Empty means no device picked yet; the claim button checks this when a device is required.
     */
    private var selectedDeviceName: String = ""
    private var requestId: String = ""
    private var adId: String = ""
    private var loginCity: String = ""

    private fun showSuccessDialog() {
        // The flag lives on the view model, so a success status and error 140112005 both calling
        // this still open the dialog at most once per view model.
        if (viewModel.giftReceived) {
            return
        } else {
            viewModel.giftReceived = true
        }
        HomepageTracker.reportPopupShow("login_gift", "sign_success", requestId, adId, loginCity, false)
        CountdownMessageDialog(
            this,
            getString(R.string.oj),
            getString(R.string.oi),
            getString(R.string.oh),
            3
        ) {
            // Finishing here goes through the overridden finish(), so closing the dialog lands on
            // the home route.
            it.dismiss()
            finish()
        }.show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The content then draws under the status bar, which initTopMargin makes up for.
        immersiveStatusBar(true)
        setContentView(R.layout.af)
        initView()
        initData()
        initObserver()
    }

    private fun initView() {
        initTopMargin()

        // A missing setting still requires a device to be chosen
        val requireDevice = SettingsManager.obtain(HomeSetting::class.java).getSettings()?.requireDevice != false

        findViewById<InputBar>(R.id.c9).apply {
            throttleClick {
                DeviceSelectDialog(this@NewUserGiftActivity, deviceNames) { name ->
                    this@NewUserGiftActivity.findViewById<InputBar>(R.id.c9).setContent(name)
                    selectedDeviceName = name
                }.show()
            }
        }.apply {
            isContentEditable = false
            setHint(getString(R.string.fg))
        }

        findViewById<InputBar>(R.id.xj).apply {
            setContent(AccountManagerDelegator.mobile)
            isContentEditable = false
        }
        findViewById<LoadingButton>(R.id.a9r).throttleClick {
            if (isLoading) return@throttleClick
            // requireDevice is read once in initView, so a settings change takes effect only when
            // the screen is created again.
            if (requireDevice && selectedDeviceName.isEmpty()) {
                showToast(getString(R.string.fg))
                return@throttleClick
            }

            // The lookup goes by name, so with duplicate names the last match wins. deviceId stays
            // null when nothing was picked or no name matches.
            var deviceId: Int? = null
            deviceList.forEach { device ->
                if (device.name == selectedDeviceName) {
                    deviceId = device.value
                }
            }
            // isLoading is set by the status-1 branch of initObserver, so taps are ignored while a
            // request is running.
            viewModel.receiveGift(deviceId)
            HomepageTracker.reportLoginGiftClick("receive", requestId, adId, loginCity, false)
        }
        findViewById<TextView>(R.id.a_2).throttleClick {
            HomepageTracker.reportLoginGiftClick("skip", requestId, adId, loginCity, false)
            finish()
        }
    }

    override fun onResume() {
        super.onResume()
        HomepageTracker.reportAdSend(requestId, adId)
        HomepageTracker.reportPageShow(requestId, adId, loginCity, false)
    }

    override fun finish() {
        // Opens home before closing, so both skipping and a successful claim return the user to
        // the home route.
        SmartRouter.buildRoute(this, "//ggl/home/app_home").open()
        super.finish()
    }

    private fun initTopMargin() {
        // 针对沉浸式状态栏的 Top Margin 改造
        val topMarginBase = (ScaleUtil.getScale() *
                (AppConfigDelegate.getContext().resources.displayMetrics.density * 12) + 0.5f).toInt()
        val statusBarHeight = ViewUtils.getStatusBarHeight()
        findViewById<TextView>(R.id.a_2).setMarginTop(topMarginBase + statusBarHeight)
    }

    private fun initData() {
        // Without a GGKInfo payload (a server's link to the route), the gift's state is asked of
        // the server, which answers the same GGKInfo.
        val data = intent.extras?.getSerializable("device_list")
        if (data is Pb_Service.GGKInfo) {
            showGift(data)
        } else {
            // The request runs on the io scheduler and its result is handled on main. A null data
            // field is ignored, and a failure shows a toast.
            Pb_Service.getUserGgkStateRxJava(Pb_Service.GetUserGgkStateRequest())
                .subscribeOn(PrekScheduler.io())
                .observeOn(PrekScheduler.main())
                .subscribe({ it.data?.let(::showGift) }, { showToast(R.string.f) })
        }

        UserManagerDelegator.observeUserInfo {
            // A null user clears loginCity to an empty string.
            loginCity = it?.loginCity ?: ""
        }
    }

    private fun showGift(data: Pb_Service.GGKInfo) {
        // Adds to the existing lists without clearing them.
        deviceList.addAll(data.devices)
        deviceList.forEach {
            deviceNames.add(it.name)
        }
        requestId = data.requestId
        adId = data.adId
    }

    private fun initObserver() {
        // Selecting receiveTs makes the callback fire again when only the timestamp changes, such
        // as after a repeated failure with the same error code. The fresh UUID gives each activity
        // instance its own UniqueOnly key.
        viewModel.selectSubscribe(
            this,
            NewUserGiftState::receiveStatus,
            NewUserGiftState::errorCode,
            NewUserGiftState::receiveTs,
            UniqueOnly(UUID.randomUUID().toString())
        ) { status, errorCode, _ ->
            if (status == 2) {
                isLoading = false
                findViewById<LoadingButton>(R.id.a9r).stopLoading()
                showSuccessDialog()
            } else if (status == 3) {
                isLoading = false
                findViewById<LoadingButton>(R.id.a9r).stopLoading()
                when (errorCode) {
                    // This error code is handled like a success: it shows the same one-time dialog
                    // and no toast.
                    140112005 -> {
                        showSuccessDialog()
                    }
                    else -> showToast(R.string.f)
                }
            } else if (status == 1) {
                isLoading = true
                findViewById<LoadingButton>(R.id.a9r).startLoading()
            }
        }
    }
}
