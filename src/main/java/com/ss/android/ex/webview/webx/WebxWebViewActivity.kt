/*
 * Hosts a web page in a WebViewExtView set up from Intent extras, and lets the page change the
 * native chrome at runtime through the WebViewUiController callbacks. onCreate first copies the
 * extras into the private fields. It then works out the final URL: it unwraps a nested "url"
 * parameter, asks PreloadStore for a replacement and appends nativePlayAudio. It passes the
 * loading, error, title-bar and progress views to the WebViewExtView in a WebViewInnerParam, then
 * applies the back icon, status bar, title bar and bridge modules in that order. The fields are
 * the shared state, so the same apply methods run both at creation and when updateTitleBar(...)
 * receives new flags. Back presses are offered to the page's own appBridge.goBack first, and
 * leaving a page that has not finished rendering is recorded as a failure.
 */
package com.ss.android.ex.webview.webx

import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import com.dallaren.android.ui.extension.getDimensionPixelSize
import com.bytedance.minddance.android.common.extend.setGone
import com.bytedance.minddance.android.common.extend.setPaddingTop
import com.bytedance.minddance.android.common.extend.setVisible
import com.bytedance.news.common.settings.SettingsManager
import com.bytedance.sdk.bridge.BridgeDispatcher
import com.bytedance.sdk.bridge.js.spec.JsbridgeEventHelper
import com.selrirex.android.common.ui.modelview.ErrorView
import com.selrirex.android.common.ui.modelview.LoadingView
import com.selrirex.android.common.ui.util.ScaleUtil
import com.selrirex.android.standard.ui.ExToastUtil
import com.selrirex.android.standard.ui.dialog.ToastDialog
import com.selrirex.android.standard.ui.permission.PermissionActivity
import com.selrirex.android.webview.api.webx.IWebViewInitListener
import com.selrirex.android.webview.api.webx.WebViewInnerParam
import com.selrirex.android.webview.api.webx.WebViewUiController
import com.dallaren.android.appcontext.AppConfigDelegate
import com.dallaren.android.eb.R
import com.dallaren.android.eb.jsbridge.CommonBridgeModule
import com.dallaren.android.eb.jsbridge.CommonLifeCycleBridgeModule
import com.dallaren.android.eb.jsbridge.EbBridgeModule
import com.dallaren.android.eb.jsbridge.EbMediaBridgeModule
import com.dallaren.android.eb.webview.offline.api.EgglOfflineConfig
import com.dallaren.android.eb.webview.offline.api.EgglOfflineDataSourceProviderInfo
import com.dallaren.android.eb.webview.offline.api.IGeckoWebDataSource
import com.dallaren.android.eb.webview.offline.api.OfflineGeckoConfig
import com.dallaren.android.eb.webview.offline.preload.store.PreloadStore
import com.dallaren.android.log.LogDelegator
import com.dallaren.android.ui.StatusBarUtil
import com.dallaren.android.ui.ViewUtils
import com.dallaren.quality.QualityReporter
import com.ss.android.ex.webview.WebViewSettings
import com.ss.android.ex.webview.permission.WebViewPermissionReceiver
import com.ss.android.ex.webview.quality.PendingEndAction
import com.ss.android.ex.webview.quality.PendingTaskAction
import com.ss.android.ex.webview.quality.QualityTaskRunner
import com.ss.android.ex.webview.quality.QualityTransaction
import com.ss.android.ex.webview.utils.PathJsonBuilder
import org.json.JSONObject

open class WebxWebViewActivity : PermissionActivity(), WebViewUiController {
    /**
     * Passed to WebViewInnerParam; stays true unless the "auto_hide_loading" extra is false.
     */
    private var autoHideLoading = true
    /**
     * When true, back never walks the WebView history and always closes the activity.
     */
    private var backBtnDisableHistory = false
    /**
     * Kept in a field because it is the only bridge module that onDestroy unregisters explicitly.
     */
    private var commonBridgeModule: CommonBridgeModule? = null
    private var darkTitleBar = false
    /**
     * Created in onCreate and shared with the WebViewExtView; onActivityResult forwards results to
     * this same instance.
     */
    private var fileChooserHelper: FileChooserHelper? = null
    private var isFullScreen = false
    /**
     * Only read through isLoadingShown(), which switches the layout, window flags and back icon to
     * their landscape variants.
     */
    private var landscape = false
    private var lightStatusBar = true
    private var toastDialog: ToastDialog? = null
    private var nativePlayAudio = true
    private var showBackIcon = false
    private var showLoading = true
    private var showStatusBarText = true
    private var showThirdLoading = false
    private var showTitleBar = false
    private var statusBarColor: String? = null
    /**
     * Parsed from statusBarColor; it stays white when that string is missing or cannot be parsed.
     */
    private var statusBarColorInt = Color.WHITE
    private var title: String? = null
    /**
     * If the "url" extra is absent this becomes null, and onCreate then finishes the activity.
     */
    private var url: String? = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        com.bytedance.apm.agent.v2.instrumentation.ActivityAgent.onTrace("com.ss.android.ex.webview.webx.WebxWebViewActivity", "onCreate", true)
        // Extras are read before super.onCreate so that isLoadingShown() already sees the
        // landscape flag when the window flags below are set.
        this.url = intent.getStringExtra("url")
        if (!this.url.isNullOrBlank()) {
            setEnterFrom(intent.getStringExtra("enter_from"))
            this.isFullScreen = intent.getBooleanExtra("full_screen", false)
            this.lightStatusBar = intent.getBooleanExtra("light_status_bar", true)
            this.showBackIcon = intent.getBooleanExtra("show_back_icon", true)
            this.showStatusBarText = intent.getBooleanExtra("show_status_bar_text", true)
            this.backBtnDisableHistory = intent.getBooleanExtra("back_btn_disable_history", false)
            this.statusBarColor = intent.getStringExtra("status_bar_color")
            this.showTitleBar = intent.getBooleanExtra("show_title_bar", true)
            this.title = intent.getStringExtra("title")
            this.showLoading = intent.getBooleanExtra("show_loading", true)
            this.darkTitleBar = intent.getBooleanExtra("dark_title_bar", false)
            this.showThirdLoading = intent.getBooleanExtra("show_third_loading", false)
            this.landscape = intent.getBooleanExtra("landscape", false)
            this.autoHideLoading = intent.getBooleanExtra("auto_hide_loading", true)
            // For a non-http(s) link that carries a "url" query parameter, the decoded value of
            // that parameter replaces the whole link. Without that parameter the link is kept as
            // it is.
            if (!android.webkit.URLUtil.isNetworkUrl(this.url)) {
                val queryParameter = android.net.Uri.parse(this.url).getQueryParameter("url")
                if (queryParameter != null) {
                    this.url = queryParameter
                }
            }
            try {
                // Color.parseColor throws on a null or malformed string; the empty catch keeps the
                // white default in that case.
                this.statusBarColorInt = android.graphics.Color.parseColor(this.statusBarColor)
            } catch (e: Exception) {
            }
        }
        if (isLoadingShown()) {
            // Transparent status bar and hidden system bars for landscape pages
            val currentWindow = window
            currentWindow.statusBarColor = Color.TRANSPARENT
            currentWindow.decorView.systemUiVisibility = currentWindow.decorView.systemUiVisibility or
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                View.SYSTEM_UI_FLAG_IMMERSIVE or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        }
        super.onCreate(savedInstanceState)
        // A missing or blank URL ends the activity right after super.onCreate. The trace is closed
        // before returning so that its start and end stay paired.
        if (this.url.isNullOrBlank()) {
            LogDelegator.d("WebxWebViewActivity", "url isNullOrBlank")
            finish()
            com.bytedance.apm.agent.v2.instrumentation.ActivityAgent.onTrace("com.ss.android.ex.webview.webx.WebxWebViewActivity", "onCreate", false)
            return
        }
        setImmersive(false)
        setContentView(getLayoutId())
        val urlString = this.url
        if (!urlString.isNullOrEmpty()) {
            // PreloadStore may map the URL to a different address; a null result keeps the current
            // one.
            val h5Url = PreloadStore.getH5Url(urlString)
            this.url = h5Url ?: this.url
            val loadingViewWrapper = LoadingViewWrapper(findViewById<LoadingView>(R.id.tj))
            // The callback given to ErrorStateController switches the title bar back to the light
            // theme and hides the title text.
            val errorStateController = ErrorStateController(findViewById<ErrorView>(R.id.jx), findViewById<WebViewExtView>(R.id.adf), findViewById<ImageView>(R.id.pc)) {
                applyTheme(false)
                setGone(findViewById<TextView>(R.id.a_b))
            }
            // The page may play audio natively only when the setting equals 1; the extra, default
            // true, can still turn it off. Any other setting value forces false.
            this.nativePlayAudio = if (SettingsManager.obtain(WebViewSettings::class.java).getSettings().webNativePlayAudio == 1) {
                intent.getBooleanExtra("nativePlayAudio", true)
            } else {
                false
            }
            // The flag becomes a query parameter on the loaded URL. For example, "...?a=1" becomes
            // "...?a=1&nativePlayAudio=false" when the setting is not 1.
            val loadUrl = android.net.Uri.parse(this.url).buildUpon().appendQueryParameter("nativePlayAudio", this.nativePlayAudio.toString()).build().toString()
            // -1 when the extra is absent.
            val moduleSeqNo = intent.getIntExtra("module_seq_no", -1)
            var businessType = ""
            val businessTypeExtra = intent.getStringExtra("business_type")
            if (businessTypeExtra != null) {
                businessType = businessTypeExtra
            }
            // The Parcelable extra is cast to IWebViewInitListener; a missing extra yields null.
            val webViewListener = intent.getParcelableExtra<Parcelable>("webview_param") as IWebViewInitListener?
            var eggOfflineParam = intent.getParcelableExtra<EgglOfflineConfig>("webview_offline_ext")
            // Without an offline config in the Intent, a default is built with a single Gecko
            // provider that uses all resources.
            if (eggOfflineParam == null) {
                eggOfflineParam = EgglOfflineConfig()
                // Default to the Gecko offline data source
                eggOfflineParam.providers.add(EgglOfflineDataSourceProviderInfo(IGeckoWebDataSource::class.java, OfflineGeckoConfig(useAll = true)))
            }
            // Collects the final URL, listener, offline config, error and loading controllers and
            // the title-bar views in one object, so the WebViewExtView can drive them itself.
            val innerParam = WebViewInnerParam(loadUrl, webViewListener, eggOfflineParam, moduleSeqNo, errorStateController, loadingViewWrapper, this.autoHideLoading, findViewById<FrameLayout>(R.id.l1), findViewById<FrameLayout>(R.id.l3), findViewById<TextView>(R.id.a_b))
            innerParam.pbProgress = findViewById<ProgressBar>(R.id.ng)
            innerParam.showLoading = this.showLoading
            innerParam.showThirdLoading = this.showThirdLoading
            innerParam.businessType = businessType
            // The WebViewExtView and onActivityResult share one helper, so a chooser started by
            // the page receives its result.
            this.fileChooserHelper = FileChooserHelper(this)
            findViewById<WebViewExtView>(R.id.adf).setFileChooserHelper(this.fileChooserHelper)
            findViewById<WebViewExtView>(R.id.adf).initData(innerParam)
        }
        // These steps run after setContentView because they look up views by id. Their order
        // matters: updateTitleBar may call applyTheme(true), which sets the status bar to black
        // and so overrides the color applyStatusBarColor just set.
        updateBackIcon()
        applyStatusBarStyle()
        applyStatusBarColor()
        updateTitleBar()
        applyStatusBarText()
        initBridgeModules()
        com.bytedance.apm.agent.v2.instrumentation.ActivityAgent.onTrace("com.ss.android.ex.webview.webx.WebxWebViewActivity", "onCreate", false)
    }

    /**
     * A subclass may supply another layout, but it must contain the same view ids, since this
     * class looks every view up by id.
     */
    open fun getLayoutId(): Int {
        return R.layout.ao
    }

    /**
     * Each module is tied to the activity lifecycle. The two modules that need the page get the
     * WebViewExtView before they are registered.
     */
    open fun initBridgeModules() {
        val module = CommonBridgeModule()
        module.setIWebViewWrapper(findViewById<WebViewExtView>(R.id.adf))
        this.commonBridgeModule = module
        val commonBridgeModule = this.commonBridgeModule
        if (commonBridgeModule != null) {
            BridgeDispatcher.registerJsBridgeWithLifeCycle(commonBridgeModule, lifecycle)
        }
        BridgeDispatcher.registerBridgeWithLifeCycle(EbMediaBridgeModule(), lifecycle)
        BridgeDispatcher.registerBridgeWithLifeCycle(EbBridgeModule(), lifecycle)
        val commonLifeCycleBridgeModule = CommonLifeCycleBridgeModule()
        commonLifeCycleBridgeModule.setIWebViewWrapper(findViewById<WebViewExtView>(R.id.adf))
        BridgeDispatcher.registerBridgeWithLifeCycle(commonLifeCycleBridgeModule, lifecycle)
    }

    /**
     * Visibility follows showBackIcon. In landscape mode the icon also gets its own margins and
     * drawable.
     */
    private fun updateBackIcon() {
        findViewById<ImageView>(R.id.pc).visibility = if (this.showBackIcon) View.VISIBLE else View.GONE
        if (this.showBackIcon && isLoadingShown()) {
            val layoutParams = findViewById<ImageView>(R.id.pc).layoutParams
            if (layoutParams is ViewGroup.MarginLayoutParams) {
                layoutParams.leftMargin = getDimensionPixelSize(R.dimen.wk)
                layoutParams.topMargin = getDimensionPixelSize(R.dimen.q)
            }
            findViewById<ImageView>(R.id.pc).setImageResource(R.drawable.t5)
        }
        // The listener is attached only while the icon is shown; hiding it later does not remove
        // the listener.
        if (this.showBackIcon) {
            findViewById<ImageView>(R.id.pc).setOnClickListener {
                onBackPressed()
            }
        }
    }

    /**
     * Full screen takes precedence: immersiveStatusBar receives lightStatusBar. Otherwise
     * lightStatusBar selects between setting and clearing the status bar dark mode.
     */
    private fun applyStatusBarStyle() {
        if (this.isFullScreen) {
            immersiveStatusBar(this.lightStatusBar)
        } else if (this.lightStatusBar) {
            StatusBarUtil.setStatusBarDarkMode(this)
        } else {
            StatusBarUtil.clearStatusBarDarkMode(this)
        }
    }

    /**
     * In full-screen mode the stored color is not applied at all.
     */
    private fun applyStatusBarColor() {
        if (!this.isFullScreen) {
            StatusBarUtil.setStatusBarColor(this, this.statusBarColorInt)
        }
    }

    private fun updateTitleBar() {
        // Height is the rounded value of 44dp times ScaleUtil's scale, plus the status bar height.
        // For example, with scale 1 and density 3, 132 + 0.5 rounds down to 132, and a 72 px
        // status bar makes 204 px.
        findViewById<FrameLayout>(R.id.l3).layoutParams.height = ((ScaleUtil.getScale() * (AppConfigDelegate.context.resources.displayMetrics.density * 44) + 0.5f).toInt()) + ViewUtils.getStatusBarHeight()
        // The same top padding on the bar and the back icon keeps both below the status bar.
        findViewById<FrameLayout>(R.id.l3).setPaddingTop(ViewUtils.getStatusBarHeight())
        findViewById<ImageView>(R.id.pc).setPaddingTop(ViewUtils.getStatusBarHeight())
        if (this.showTitleBar) {
            findViewById<FrameLayout>(R.id.l3).visibility = View.VISIBLE
            // The title text is set and shown only when a non-empty title exists; otherwise the
            // text view is left as it is.
            if (!this.title.isNullOrEmpty()) {
                findViewById<TextView>(R.id.a_b).text = this.title
                setVisible(findViewById<TextView>(R.id.a_b))
            }
            applyTheme(this.darkTitleBar)
            return
        }
        findViewById<FrameLayout>(R.id.l3).visibility = View.GONE
    }

    /**
     * Only adds the fullscreen flag when status text is hidden; a true value leaves the flags
     * untouched.
     */
    private fun applyStatusBarText() {
        if (!this.showStatusBarText) {
            window.decorView.systemUiVisibility = window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_FULLSCREEN
        }
    }

    override fun setFullScreen(visible: Boolean) {
        // Only the back icon's visibility follows the argument.
        findViewById<ImageView>(R.id.pc).visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * Returns null when the layout has no WebViewExtView under this id.
     */
    private fun getWvContent(): WebView? {
        val webViewExtView = findViewById<WebViewExtView>(R.id.adf)
        if (webViewExtView != null) {
            return webViewExtView.wvContent
        }
        return null
    }

    override fun onPause() {
        super.onPause()
        // The page is told it became invisible; sendEventToJs silently skips this when no WebView
        // exists.
        sendEventToJs("common.onPageInvisible")
    }

    override fun onResume() {
        com.bytedance.apm.agent.v2.instrumentation.ActivityAgent.onTrace("com.ss.android.ex.webview.webx.WebxWebViewActivity", "onResume", true)
        super.onResume()
        // Sent after super.onResume; it mirrors the invisible event sent from onPause.
        sendEventToJs("common.onPageVisible")
        com.bytedance.apm.agent.v2.instrumentation.ActivityAgent.onTrace("com.ss.android.ex.webview.webx.WebxWebViewActivity", "onResume", false)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        com.bytedance.apm.agent.v2.instrumentation.ActivityAgent.onTrace("com.ss.android.ex.webview.webx.WebxWebViewActivity", "onWindowFocusChanged", true)
        super.onWindowFocusChanged(hasFocus)
    }

    override fun onBackPressed() {
        // Native back handling, used when the page does not handle back itself
        val handleNativeBack: (Boolean) -> Unit = {
            if (backBtnDisableHistory) {
                getWvContent()
                trackBackPressed()
                // Tracking runs first, then the real back is scheduled 100 ms later. If it throws,
                // the activity is finished directly.
                postDelayAction(100L) {
                    try {
                        super.onBackPressed()
                    } catch (th: Throwable) {
                        LogDelegator.e("WebxWebViewActivity", "super.onBackPressed e:" + th)
                        finish()
                    }
                }
            } else {
                val wvContent2 = getWvContent()
                if (wvContent2 == null || !wvContent2.canGoBack()) {
                    getWvContent()
                    trackBackPressed()
                    postDelayAction(100L) {
                        try {
                            super.onBackPressed()
                        } catch (th: Throwable) {
                            LogDelegator.e("WebxWebViewActivity", "super.onBackPressed e:" + th)
                            finish()
                        }
                    }
                } else {
                    val wvContent4 = getWvContent()
                    if (wvContent4 != null) {
                        wvContent4.goBack()
                    }
                }
            }
        }
        val wvContent = getWvContent()
        if (wvContent != null) {
            // evaluateJavascript returns the JSON-encoded result, so the string "true" means the
            // page defines appBridge.goBack as a function. In that case the page handles back
            // itself and no native back follows.
            wvContent.evaluateJavascript("window.appBridge&&typeof window.appBridge.goBack === 'function'") { result ->
                if ("true" == result) {
                    val webView = getWvContent()
                    if (webView != null) {
                        webView.evaluateJavascript("javascript:appBridge.goBack()") {
                            LogDelegator.d("JsHelper", "result:" + result)
                        }
                    }
                } else {
                    // Any other result, including "false" or "null", falls through to native
                    // handling.
                    handleNativeBack.invoke(true)
                }
            }
        } else {
            // Without a WebView the native path runs at once, which closes the activity because
            // there is no history to walk.
            handleNativeBack.invoke(false)
        }
    }

    override fun supportFloatingView(): Boolean {
        // Landscape-mode pages never support the floating view; other pages defer to the parent
        // class.
        if (isLoadingShown()) {
            return false
        }
        return super.supportFloatingView()
    }

    override fun isLoadingShown(): Boolean {
        return this.landscape
    }

    /**
     * Each non-null argument updates its field and reapplies only that part; null arguments leave
     * the current state. lightStatusBar is applied before fullScreen, so when both change, the
     * final applyStatusBarStyle sees both new values.
     */
    override fun updateTitleBar(titleBar: Boolean?, backIcon: Boolean?, fullScreen: Boolean?, statusText: Boolean?, statusBarColor: String?, lightStatusBar: Boolean?) {
        if (titleBar != null) {
            this.showTitleBar = titleBar
            updateTitleBar()
        }
        if (backIcon != null) {
            this.showBackIcon = backIcon
            updateBackIcon()
        }
        if (lightStatusBar != null) {
            this.lightStatusBar = lightStatusBar
            applyStatusBarStyle()
        }
        if (fullScreen != null) {
            this.isFullScreen = fullScreen
            applyStatusBarStyle()
        }
        if (statusText != null) {
            this.showStatusBarText = statusText
            applyStatusBarText()
        }
        // A color that cannot be parsed is logged and the previous color stays in effect.
        if (statusBarColor != null) {
            try {
                this.statusBarColorInt = android.graphics.Color.parseColor(statusBarColor)
                applyStatusBarColor()
            } catch (e: Exception) {
                LogDelegator.e("WebxWebViewActivity", "parseColor e" + e)
            }
        }
    }

    override fun getRationaleMessageId(): Int? {
        return null
    }

    override fun getRequiredPermissions(): Array<String>? {
        return null
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // Forwards permission results to WebViewPermissionReceiver without calling the parent
        // implementation.
        WebViewPermissionReceiver.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onPermissionsAccepted(grantedPermissions: List<String>) {
    }

    override fun onPermissionsRejected(rejectedPermissions: List<String>) {
    }

    /**
     * Any showing dialog is dismissed and the activity's toasts are removed before a new dialog is
     * created. A null title falls back to the default text; errors are only logged.
     */
    override fun setTitle(title: String?) {
        try {
            val dialog = this.toastDialog
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss()
            }
            ExToastUtil.removeActivityToast(this)
            this.toastDialog = ToastDialog.create(this, 3, title ?: "提交中", -1, 1)
            this.toastDialog?.show()
        } catch (th: Throwable) {
            LogDelegator.e("WebxWebViewActivity", "showLoadingView e" + th)
        }
    }

    /**
     * Dismisses a showing dialog and clears the loading dialog; errors are only logged.
     */
    override fun showLoading() {
        try {
            val dialog = this.toastDialog
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss()
            }
            setLoadingDialog(null)
        } catch (th: Throwable) {
            LogDelegator.e("WebxWebViewActivity", "hideLoadingView e" + th)
        }
    }

    override fun hideLoading() {
        findViewById<WebViewExtView>(R.id.adf).showBigLoadingView()
    }

    override fun showError() {
        findViewById<WebViewExtView>(R.id.adf).hideBigLoadingView()
    }

    /**
     * Non-landscape-mode pages go fullscreen in landscape and force non-fullscreen in portrait.
     * Other orientations, and every landscape-mode page, leave the window flags unchanged.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val i = newConfig.orientation
        if (i != Configuration.ORIENTATION_PORTRAIT) {
            if (i == Configuration.ORIENTATION_LANDSCAPE && !isLoadingShown()) {
                window.clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN)
                window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
                return
            }
            return
        }
        if (!isLoadingShown()) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            window.addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results reach the file chooser only after onCreate has created the helper.
        val fileChooserHelper = this.fileChooserHelper
        if (fileChooserHelper != null) {
            fileChooserHelper.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * The dark theme also sets the status bar to black. The light theme does not touch the status
     * bar, so the color applied earlier remains.
     */
    private fun applyTheme(isDarkTitle: Boolean) {
        if (isDarkTitle) {
            findViewById<FrameLayout>(R.id.l3).setBackgroundColor(Color.BLACK)
            findViewById<ImageView>(R.id.pc).setImageResource(R.drawable.t4)
            findViewById<TextView>(R.id.a_b).setTextColor(Color.WHITE)
            StatusBarUtil.setStatusBarColor(this, Color.BLACK)
            return
        }
        findViewById<FrameLayout>(R.id.l3).setBackgroundColor(Color.WHITE)
        findViewById<ImageView>(R.id.pc).setImageResource(R.drawable.t3)
        findViewById<TextView>(R.id.a_b).setTextColor(Color.BLACK)
    }

    private fun sendEventToJs(event: String) {
        sendEventToJs(event, null)
    }

    /**
     * A missing WebView makes this a no-op, and any error from the bridge helper is logged rather
     * than thrown, so lifecycle callbacks never fail because of it.
     */
    private fun sendEventToJs(event: String, param: JSONObject?) {
        LogDelegator.d("WebxWebViewActivity", "evaluateJavascript() called with: window.appBridge." + event)
        try {
            val wvContent = getWvContent()
            if (wvContent != null) {
                JsbridgeEventHelper.sendEvent(event, param, wvContent)
            }
        } catch (th: Throwable) {
            LogDelegator.e("WebxWebViewActivity", "evaluateJavascript() called with: window.appBridge." + event + " " + th)
        }
    }

    override fun onDestroy() {
        // Only the common bridge module is unregistered here; the other modules were registered
        // only with the lifecycle.
        super.onDestroy()
        val commonBridgeModule = this.commonBridgeModule
        if (commonBridgeModule != null) {
            BridgeDispatcher.unregisterBridge(commonBridgeModule, lifecycle)
        }
    }

    /**
     * Runs on every native back that leaves the page. A pending quality transaction is ended and
     * submitted to QualityTaskRunner.
     */
    private fun trackBackPressed() {
        val webViewExtView = findViewById<WebViewExtView>(R.id.adf)
        if (webViewExtView != null) {
            val webViewTrackerHelper = webViewExtView.webViewTrackerHelper
            if (webViewTrackerHelper != null) {
                LogDelegator.d("WebViewTrackerHelper", "trackBackPressed, renderSuccess: " + webViewTrackerHelper.loaded + ", renderFailed: " + webViewTrackerHelper.failed)
                val qualityTransaction: QualityTransaction = webViewTrackerHelper.qualityTransaction
                if (qualityTransaction.pending.get()) {
                    qualityTransaction.finishPending(PendingEndAction.INSTANCE)
                    QualityTaskRunner.submit(PendingTaskAction(qualityTransaction))
                }
                // The page was left before it finished rendering
                if (!webViewTrackerHelper.loaded && !webViewTrackerHelper.failed) {
                    webViewTrackerHelper.trackFailed(webViewTrackerHelper.url, webViewTrackerHelper.path, -2, "用户主动返回")
                    QualityReporter.reportSceneFailure(webViewTrackerHelper.qualityReporter, -2, "用户主动返回", PathJsonBuilder.buildPathJson(url = webViewTrackerHelper.url, path = webViewTrackerHelper.path))
                }
            }
        }
    }

    companion object
}
