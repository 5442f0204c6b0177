/*
 * Runs the settings screen: cache size and clearing, account and about pages, the agreement web
 * page, sign-out and a customer-service call prompt. onCreate wires every row, and the cache,
 * account and sign-out rows are made visible only for a logged-in user. The cache row's label
 * comes from an async sum of directory sizes, resource cache and registered providers, formatted
 * as KB/MB/GB and parsed back into cacheSize. The nested listener classes hold the activity and
 * read or write its cacheSize and logOutListener fields. A logout listener is created once on the
 * first sign-out confirm and unregistered in onDestroy.
 */
package com.dallaren.android.eb.mine.ui

import android.app.Dialog
import android.content.Intent
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.bytedance.news.common.service.manager.ext.impl
import com.bytedance.news.common.settings.SettingsManager
import com.bytedance.router.SmartRouter
import com.selrirex.android.network.api.HostApiDelegator
import com.selrirex.android.settings.api.PlatformCommonSettings
import com.selrirex.android.standard.ui.base.BaseActivity
import com.selrirex.android.standard.ui.dialog.LoadingDialog
import com.selrirex.android.standard.ui.dialog.TextDialog
import com.selrirex.android.standard.ui.extension.showFailedToast
import com.selrirex.android.standard.ui.extension.showToast
import com.selrirex.android.standard.ui.titlebar.EgglCommonTitleBar
import com.selrirex.android.webview.api.createRoute
import com.melbelor.android.edu.resourcemanager.api.IResourceFacadeApi
import com.dallaren.android.appcontext.AppConfigDelegate
import com.dallaren.android.eb.R
import com.dallaren.android.eb.account.api.AccountManagerDelegator
import com.dallaren.android.eb.account.api.IAccountManager
import com.dallaren.android.eb.login.api.LoginApi
import com.dallaren.android.mine.tracking.MineSettings
import com.dallaren.android.mine.tracking.MineTracker
import com.dallaren.android.eb.mine.cache.CacheManager
import com.dallaren.android.eb.mine.cache.CacheSizeCalculator
import com.dallaren.android.eb.mine.cache.ClearCacheAction
import com.dallaren.android.eb.mine.util.immersiveStatusBarAndSetBackClick
import com.dallaren.android.eb.mine.widget.ListInfoItemLayout
import com.dallaren.android.eb.onekeylogin.OneKeyLoginManager
import com.dallaren.android.executor.TaskRunner
import com.dallaren.android.log.LogDelegator
import com.dallaren.android.ui.extension.throttleClick
import com.dallaren.android.ui.extension.visible
import com.dallaren.android.ui.widget.dialog.CommonDialog
import com.dallaren.android.ui.widget.dialog.OnButtonClickListener
import com.dallaren.android.ui.widget.dialog.show
import java.math.BigDecimal
import java.math.RoundingMode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.jvm.internal.Ref

class SettingsActivity : BaseActivity() {

    /**
     * Built on the first getLoadingDialog call, so every caller in the sign-out flow shares one
     * dialog instance.
     */
    private val loadingDialogLazy = lazy { LoadingDialog.Builder(this).build() }
    /**
     * Numeric part of the cache label in whatever unit it shows, e.g. "12.5 MB" gives 12.5. It
     * stays 0f until the first calculation finishes.
     */
    private var cacheSize = 0f
    /**
     * Holds the call-phone dialog so onBackPressed can dismiss it before leaving the screen.
     */
    private var dialog: Dialog? = null

    /**
     * Null until the user first confirms sign-out; later confirms reuse the same instance.
     */
    private var logOutListener: IAccountManager.LogOutListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.al)

        immersiveStatusBarAndSetBackClick(findViewById<EgglCommonTitleBar>(R.id.a6n))

        // 如果未登录，本页只需展示基本信息
        if (AccountManagerDelegator.isLogin()) {
            // Without a login, these three rows keep whatever visibility the layout gives them.
            findViewById<ListInfoItemLayout>(R.id.oz).visible()
            findViewById<ListInfoItemLayout>(R.id.ow).visible()
            findViewById<TextView>(R.id.eh).visible()
        }

        findViewById<ListInfoItemLayout>(R.id.oz).run {
            // Only starts the calculation; the label and cacheSize are filled in later, when the
            // coroutine resumes on the main thread.
            updateCacheSize()
            setOnClickListener(ClearCacheClickListener(this@SettingsActivity))
        }

        findViewById<ListInfoItemLayout>(R.id.ow).throttleClick {
            MineTracker.reportListClick("me_setting", "account")
            SmartRouter.buildRoute(this, "//ggl/mine/setting/account")
                .open()
        }

        //点击用户协议与隐私协议，打开网页
        findViewById<ListInfoItemLayout>(R.id.p4).throttleClick {
            MineTracker.reportListClick("me_setting", "agreement")
            // Read on each click, so the current settings value is used; it is prefixed with "/"
            // before concatEgglUrl joins it to the host.
            val routeUrl = SettingsManager
                .obtain(PlatformCommonSettings::class.java)
                .getSettings()
                .relatedProtocolUrl
            createRoute(
                this,
                HostApiDelegator.concatEgglUrl(
                    "/$routeUrl",
                ),
                getString(R.string.qk),
            ).withParam("delay_loading_dismiss", false)
                .open()
        }

        findViewById<ListInfoItemLayout>(R.id.ov).throttleClick {
            MineTracker.reportListClick("me_setting", "about_us")
            SmartRouter.buildRoute(this, "//ggl/mine/setting/about")
                .open()
        }

        findViewById<TextView>(R.id.eh).throttleClick {
            MineTracker.reportButtonClick("me_setting", "sign_out")
            MineTracker.reportPopupShow("me_setting", "sign_out")
            // The first button keeps the session and the second one starts logout through
            // SignOutConfirmListener.
            TextDialog(this)
                .setTitleRes(R.string.qe)
                .apply {
                    titleTypeface = Typeface.DEFAULT_BOLD
                }
                .setFirstButton("保持登录", SignOutKeepListener())
                .setSecondButton("退出登录", SignOutConfirmListener(this))
                .show(true)
        }

        findViewById<ListInfoItemLayout>(R.id.p2).throttleClick {
            // Skips creating a dialog while the activity is finishing, since showing a window for
            // a finishing activity can fail.
            if (!isFinishing) {
                val provider = object : CallPhoneDialog.Callback {
                    override fun onCallConfirmed() {
                        // Read when the user confirms; if the setting is null, nothing is
                        // launched.
                        val phone = SettingsManager
                            .obtain(MineSettings::class.java)
                            .getSettings()
                            .customerServiceTel

                        phone?.also {
                            // ACTION_DIAL only opens the dialer with the number filled in. It does
                            // not place the call, so no call permission is needed.
                            val intent = Intent(Intent.ACTION_DIAL).apply {
                                data = Uri.parse("tel:$it")
                            }
                            startActivity(intent)
                        }
                    }
                }
                dialog = CallPhoneDialog.create(this, provider)
                dialog?.show()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        MineTracker.reportPageShow("me_setting")
    }

    /**
     * Drops the last two characters (the unit letters), so "12.5 MB" becomes "12.5 ", which
     * toFloat accepts with the trailing space. If the guarded block never reaches the assignment,
     * 0f is returned.
     */
    private fun parseCacheSize(strCacheSize: String): Float {
        var cacheSize = 0f
        TaskRunner.runGuarded {
            val numStr = strCacheSize.substring(0, strCacheSize.length - 2)
            cacheSize = numStr.toFloat()
        }
        return cacheSize
    }

    /**
     * The sum runs in GlobalScope.async on the default dispatcher. The label and field are then
     * written on Main, in that order.
     */
    private fun updateCacheSize() {
        GlobalScope.launch(Dispatchers.Main) {
            val cacheSize = GlobalScope.async {
                calculateCacheSize()
            }.await()
            findViewById<ListInfoItemLayout>(R.id.oz).label = cacheSize
            this@SettingsActivity.cacheSize = parseCacheSize(cacheSize)
        }
    }

    /**
     * Adds three byte counts, then picks the first unit, stepping by 1024, in which the value is
     * under 1024. Example: 1,572,864 bytes is 1536 KB, which is not under 1024, so 1.5 MB gives
     * "1.5 MB". Anything under 1024 bytes returns "0.0 KB".
     */
    private suspend fun calculateCacheSize(): String {
        // 内部缓存大小
        var size = 0L
        // A LongRef lets CacheSizeCalculator write its directory total into element for this
        // method to read back.
        val dirsSize = Ref.LongRef()
        TaskRunner.runGuardedAction(CacheSizeCalculator(dirsSize, CacheManager.cacheDirs))
        size = dirsSize.element
        // 资源缓存大小
        impl(IResourceFacadeApi::class)?.also {
            size += it.getUserCacheSize()
        }
        // 注册的缓存提供者大小
        CacheManager.sizeProviders.forEach {
            size += it.getCacheSize()
        }

        val byteSize = size.toDouble()
        if (byteSize / 1024 < 1) {
            return "0.0 KB"
        } else {
            val kbSize = byteSize / 1024
            if (kbSize / 1024 < 1) {
                // The BigDecimal is built from the double's string form and rounded HALF_UP to one
                // place, e.g. 512.25 KB shows as "512.3 KB".
                val kbText = BigDecimal(kbSize.toString()).setScale(1, RoundingMode.HALF_UP)
                return "${kbText.toPlainString()} KB"
            } else {
                val mbSize = kbSize / 1024
                if (mbSize / 1024 < 1) {
                    val mbText = BigDecimal(mbSize.toString()).setScale(1, RoundingMode.HALF_UP)
                    return "${mbText.toPlainString()} MB"
                } else {
                    // GB has no upper bound, so very large caches show as values above 1024 GB.
                    val gbSize = mbSize / 1024
                    val gbSize1 = BigDecimal(gbSize.toString()).setScale(1, RoundingMode.HALF_UP)
                    return "${gbSize1.toPlainString()} GB"
                }
            }
        }
    }

    override fun onDestroy() {
        // Only a listener created by a sign-out confirm is unregistered; without one, nothing is
        // done.
        logOutListener?.also { AccountManagerDelegator.unRegisterLogOutListener(it) }
        super.onDestroy()
    }

    override fun onBackPressed() {
        // While the call dialog is showing, the first back press only closes it and clears the
        // reference; the next one leaves the screen.
        dialog?.let {
            if (it.isShowing) {
                it.dismiss()
                dialog = null
                return
            }
        }
        super.onBackPressed()
    }

    /**
     * A nested class rather than inner, so it gets the activity passed in; Kotlin still lets it
     * read the private cacheSize.
     */
    class ClearCacheClickListener(private val activity: SettingsActivity) : View.OnClickListener {
        override fun onClick(v: View) {
            MineTracker.reportListClick("me_setting", "clear_cache")
            // Exact zero check. A click before the first calculation ends lands here and shows the
            // same toast used after clearing.
            if (activity.cacheSize == 0.0f) {
                activity.showToast(R.string.pk)
            } else {
                MineTracker.reportPopupShow("me_setting", "clear_cache")
                TextDialog(activity)
                    .setTitleRes(R.string.pl)
                    .setMessageRes(R.string.pj)
                    .setFirstButton(R.string.va, ClearCacheConfirmListener(activity))
                    .setSecondButton(R.string.c, ClearCacheCancelListener())
                    .show(true)
            }
        }
    }

    class ClearCacheConfirmListener(private val activity: SettingsActivity) : OnButtonClickListener {
        override fun onClick(dialog: CommonDialog, position: Int) {
            dialog.dismiss()
            activity.showToast("正在清除缓存...")
            MineTracker.reportItemButtonClick("me_setting", "clear_cache", "confirm")
            // 开协程，避免阻塞主线程
            GlobalScope.launch(Dispatchers.Main) {
                withContext(Dispatchers.IO) {
                    ClearCacheAction()
                }
                // This only launches a new calculation, so cacheSize is set to 0f first and then
                // overwritten with the parsed new size when that calculation finishes.
                activity.updateCacheSize()
                activity.showToast(R.string.pk)
                activity.cacheSize = 0f
            }
        }
    }

    class ClearCacheCancelListener : OnButtonClickListener {
        override fun onClick(dialog: CommonDialog, position: Int) {
            dialog.dismiss()
            MineTracker.reportItemButtonClick("me_setting", "clear_cache", "cancel")
        }
    }

    class SignOutKeepListener : OnButtonClickListener {
        override fun onClick(dialog: CommonDialog, position: Int) {
            MineTracker.reportItemButtonClick("me_setting", "sign_out", "cancel")
            dialog.dismiss()
        }

    }

    class SignOutConfirmListener(private val activity: SettingsActivity) : OnButtonClickListener {
        override fun onClick(dialog: CommonDialog, position: Int) {
            // The loading dialog stays up until success or onLogOutPrepared dismisses it.
            activity.getLoadingDialog().show()
            MineTracker.reportItemButtonClick("me_setting", "sign_out", "confirm")
            dialog.dismiss()
            if (activity.logOutListener == null){
                activity.logOutListener = object : IAccountManager.LogOutListener{
                    override fun success() {
                        LogDelegator.d("SettingsActivity","logout success")
                        // After logout, one-key login is re-initialised and a number pre-fetch
                        // starts. Its callback stops loading and opens the login screen with
                        // argument 1.
                        OneKeyLoginManager.init(AppConfigDelegate.application)
                        impl(LoginApi::class)?.let {
                            it.preGetOneKeyLoginNumber {
                                activity.stopLoading()
                                impl(LoginApi::class)?.launchLogin(activity, 1)
                            }
                        }
                        // This runs right after the pre-fetch is requested, without waiting for
                        // its callback.
                        activity.getLoadingDialog().dismiss()
                    }

                    // Handled as a failed logout: the loading dialog is closed and a failure toast
                    // is shown.
                    override fun onLogOutPrepared() {
                        activity.getLoadingDialog().dismiss()
                        activity.showFailedToast(R.string.qf)
                    }

                }
            }
            // registerLogOutListener returns the object whose logout is called, so the listener is
            // in place before logout starts.
            AccountManagerDelegator.registerLogOutListener(activity.logOutListener!!).logout()
        }
    }

    /**
     * Returns the lazy instance, so every call gets the same dialog.
     */
    override fun getLoadingDialog(): LoadingDialog {
        return loadingDialogLazy.value
    }

    companion object
}
