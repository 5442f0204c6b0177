/*
 * Shows the app's version codes, the current user id, the server device id and the device model in
 * a list of rows. Tapping a row copies its text, and a button posts all five values to a remote
 * service. onCreate inflates the layout and calls initView, which fills the rows, wires their
 * click handlers and snapshots the filled values into deviceInfo for the send button. The send
 * does its network call on an IO thread, reports the result as a toast on the main thread, and
 * keeps the subscription in disposables until onDestroy clears it. Every method except onDestroy
 * first asks PatchProxy and returns early when the call is reported as supported.
 */
package com.dallaren.android.eb.mine.ui

import android.os.Build
import android.os.Bundle
import android.widget.Button
import android.widget.Toast

import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer
import com.bytedance.ttnet.utils.RetrofitUtils
import com.selrirex.android.standard.ui.base.BaseActivity
import com.selrirex.android.standard.ui.titlebar.EgglCommonTitleBar
import com.selrirex.android.standard.ui.extension.showToast
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.PatchProxyResult
import com.dallaren.android.appcontext.AppConfigDelegate
import com.dallaren.android.eb.R
import com.dallaren.android.eb.account.api.AccountManagerDelegator
import com.dallaren.android.eb.mine.api.MineApiService
import com.dallaren.android.eb.mine.model.deviceinfo.DeviceInfo
import com.dallaren.android.eb.mine.model.deviceinfo.DeviceInfoMessage
import com.dallaren.android.eb.mine.util.immersiveStatusBarAndSetBackClick
import com.dallaren.android.eb.mine.widget.ListInfoItemLayout
import com.dallaren.android.ui.extension.throttleClick
import com.ss.android.common.applog.AppLog

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import java.util.Locale

class VersionInfoActivity : BaseActivity() {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * Stays null until initView builds it, and the send handler treats null as nothing to send.
     */
    private var deviceInfo: DeviceInfo? = null

    /**
     * Collects one subscription per send tap, so onDestroy can dispose any request still running.
     */
    private val disposables = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        // When the proxy reports the call as supported, the method returns before super.onCreate,
        // so none of the setup below runs.
        if (PatchProxy.proxy(arrayOf(savedInstanceState), this, changeQuickRedirect, false, 7535).isSupported) {
            return
        }
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_version_info)
        // Must follow setContentView, because the title bar is looked up in the inflated layout.
        immersiveStatusBarAndSetBackClick(findViewById<EgglCommonTitleBar>(R.id.titleBar))
        initView()
    }

    private fun initView() {
        if (PatchProxy.proxy(emptyArray(), this, changeQuickRedirect, false, 7536).isSupported) {
            return
        }
        // Each row's textRight set here is later read back both by the copy handlers and by the
        // deviceInfo snapshot.
        findViewById<ListInfoItemLayout>(R.id.itemVersionCode).textRight = (AppConfigDelegate.versionCode.toString())
        findViewById<ListInfoItemLayout>(R.id.itemUpdateVersionCode).textRight = (
            AppConfigDelegate.updateVersionCode.toString())
        findViewById<ListInfoItemLayout>(R.id.itemUserId).textRight = (getCurrentUserId())
        findViewById<ListInfoItemLayout>(R.id.itemDeviceId).textRight = (AppLog.getServerDeviceId())
        findViewById<ListInfoItemLayout>(R.id.itemDeviceModel).textRight = (Build.MODEL)
        // Each handler reads the row's title and textRight at tap time, so it copies whatever the
        // row shows then.
        findViewById<ListInfoItemLayout>(R.id.itemVersionCode).throttleClick {
            if (PatchProxy.proxy(arrayOf(it), this, changeQuickRedirect, false, 7545).isSupported) {
                return@throttleClick
            }
            copyDeviceInfoItem(findViewById<ListInfoItemLayout>(R.id.itemVersionCode).title,
                findViewById<ListInfoItemLayout>(R.id.itemVersionCode).textRight)
        }
        findViewById<ListInfoItemLayout>(R.id.itemUpdateVersionCode).throttleClick {
            if (PatchProxy.proxy(arrayOf(it), this, changeQuickRedirect, false, 7546).isSupported) {
                return@throttleClick
            }
            copyDeviceInfoItem(
                findViewById<ListInfoItemLayout>(R.id.itemUpdateVersionCode).title,
                findViewById<ListInfoItemLayout>(R.id.itemUpdateVersionCode).textRight
            )
        }
        findViewById<ListInfoItemLayout>(R.id.itemUserId).throttleClick {
            if (PatchProxy.proxy(arrayOf(it), this, changeQuickRedirect, false, 7547).isSupported) {
                return@throttleClick
            }
            copyDeviceInfoItem(
                findViewById<ListInfoItemLayout>(R.id.itemUserId).title,
                findViewById<ListInfoItemLayout>(R.id.itemUserId).textRight
            )
        }
        findViewById<ListInfoItemLayout>(R.id.itemDeviceId).throttleClick {
            if (PatchProxy.proxy(arrayOf(it), this, changeQuickRedirect, false, 7548).isSupported) {
                return@throttleClick
            }
            copyDeviceInfoItem(
                findViewById<ListInfoItemLayout>(R.id.itemDeviceId).title,
                findViewById<ListInfoItemLayout>(R.id.itemDeviceId).textRight
            )
        }
        findViewById<ListInfoItemLayout>(R.id.itemDeviceModel).throttleClick {
            if (PatchProxy.proxy(arrayOf(it), this, changeQuickRedirect, false, 7549).isSupported) {
                return@throttleClick
            }
            copyDeviceInfoItem(
                findViewById<ListInfoItemLayout>(R.id.itemDeviceModel).title,
                findViewById<ListInfoItemLayout>(R.id.itemDeviceModel).textRight
            )
        }
        // Built after the rows are filled, so it carries exactly the displayed strings, including
        // the not-logged-in label when there is no user id. It is captured once and is not
        // refreshed later.
        deviceInfo = DeviceInfo(
            deviceId = findViewById<ListInfoItemLayout>(R.id.itemDeviceId).textRight,
            userId = findViewById<ListInfoItemLayout>(R.id.itemUserId).textRight,
            versionCode = findViewById<ListInfoItemLayout>(R.id.itemVersionCode).textRight,
            updateVersionCode = findViewById<ListInfoItemLayout>(R.id.itemUpdateVersionCode).textRight,
            deviceModel = findViewById<ListInfoItemLayout>(R.id.itemDeviceModel).textRight
        )
        findViewById<Button>(R.id.btnSendDeviceInfo).throttleClick {
            if (PatchProxy.proxy(arrayOf(it), this, changeQuickRedirect, false, 7550).isSupported) {
                return@throttleClick
            }
            // Copying the field into a local lets the monkey check drop it for this tap without
            // clearing this.deviceInfo.
            var deviceInfo = this.deviceInfo
            // Device info is never sent from monkey test builds
            if (deviceInfo != null && AppConfigDelegate.channel.lowercase(Locale.ROOT) == "monkey") {
                deviceInfo = null
            }
            // subscribeOn(Schedulers.io()) runs this blocking request off the main thread, and
            // observeOn returns both outcomes to the main thread so the toasts can be shown.
            deviceInfo?.let { info ->
                val disposable = Observable.create<String> { emitter ->
                    if (PatchProxy.proxy(arrayOf(emitter), this, changeQuickRedirect, false, 7553).isSupported) {
                        return@create
                    }
                    // The posted content is info.toString(), so the text sent is whatever
                    // DeviceInfo renders for its five fields.
                    val responseModel =
                        RetrofitUtils.c(
                            "https://open.feishu.cn",
                            MineApiService::class.java
                        ).sendDeviceInfoMessage(
                            DeviceInfoMessage(
                                text = "设备信息",
                                content = info.toString()
                            )
                        ).FT()
                    // A null response or a null body falls through to the empty-response error
                    // below instead of throwing.
                    val message = responseModel?.body()
                    if (message != null) {
                        // The server's success flag chooses between emitting a success text and
                        // failing with the server's own msg.
                        if (message.success) {
                            emitter.onNext("发送成功")
                        } else {
                            emitter.onError(Exception(message.msg))
                        }
                    } else {
                        emitter.onError(Exception("发送失败，返回为空"))
                    }
                }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ it ->
                        if (PatchProxy.proxy(arrayOf(it), this, changeQuickRedirect, false, 7551).isSupported) {
                            return@subscribe
                        }
                        showToast(this, it)
                    }, { t ->
                        if (PatchProxy.proxy(arrayOf(t), this, changeQuickRedirect, false, 7552).isSupported) {
                            return@subscribe
                        }
                        // Falls back to a fixed failure text when the throwable carries no
                        // message, for example an Exception built from a null msg.
                        showToast(this, t.message ?: "发送失败")
                    })
                disposables.add(disposable)
            }
        }
    }

    private fun getCurrentUserId(): String {
        // Unlike the other proxied methods, a supported result here also supplies the return
        // value, cast to String.
        val result: PatchProxyResult = PatchProxy.proxy(emptyArray(), this, changeQuickRedirect, false, 7538)
        if (result.isSupported) {
            return result.result as String
        }
        val userId = AccountManagerDelegator.getUserId()
        // Any id of zero or below counts as logged out. For example, 0 or -1 yields the fixed
        // label, while 42 yields "42".
        return if (userId <= 0) "未登录" else userId.toString()
    }

    private fun copyDeviceInfoItem(title: String, value: String) {
        if (PatchProxy.proxy(arrayOf(title, value), this, changeQuickRedirect, false, 7537).isSupported) {
            return
        }
        com.bytedance.common.utility.a.a.a(this, "", "$title: $value")
        // The toast repeats the same "title: value" text that was passed on above, with a success
        // line added.
        Toast.makeText(this, "$title: $value\n复制成功", Toast.LENGTH_SHORT).show()
    }

    public override fun onStop() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 7542).isSupported) {
            return
        }
        // super.onStop is reached only through callSuperOnStop, so a supported proxy on that
        // method skips the framework's stop handling.
        callSuperOnStop()
        // A pre-draw pass is forced on the decor view only when EnterTransitionCrashOptimizer has
        // a context and the API level is 21 or higher. Any Throwable from that pass is swallowed,
        // so this step never makes onStop throw.
        if (EnterTransitionCrashOptimizer.getContext() != null) {
            if (Build.VERSION.SDK_INT >= 21) {
                try {
                    window.decorView.viewTreeObserver.dispatchOnPreDraw()
                } catch (e: Throwable) {
                    // ignored
                }
            }
        }
    }

    /**
     * Wraps super.onStop in its own public method, which has its own proxy check.
     */
    fun callSuperOnStop() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 7543).isSupported) {
            return
        }
        super.onStop()
    }

    override fun onDestroy() {
        // Disposing pending sends here stops their callbacks from toasting on a destroyed
        // activity. This runs before super.onDestroy and, unlike the other overrides, has no proxy
        // check.
        disposables.clear()
        super.onDestroy()
    }
}
