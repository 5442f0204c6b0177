/*
 * Shows the About screen. onCreate inflates the layout, sets up the title bar's back handling and
 * calls initView, which starts an update-status check and attaches one listener object per row.
 * Those listener classes hold this activity and reach back into it: the debug unlocker reads and
 * writes lastClickTime and clickCount, and the check-update row passes updateListener, which
 * onDestroy releases. Each lifecycle method first lets PatchProxy take over the call and returns
 * early when it does; where a method opens an ActivityAgent trace, that early-return path closes
 * it too.
 */
package com.dallaren.android.eb.mine.ui

import android.os.Build
import android.os.Bundle
import android.widget.TextView
import com.bytedance.apm.agent.v2.instrumentation.ActivityAgent
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer
import com.selrirex.android.standard.ui.permission.PermissionActivity
import com.selrirex.android.standard.ui.titlebar.EgglCommonTitleBar
import com.dallaren.android.appcontext.AppConfigDelegate
import com.dallaren.android.eb.R
import com.dallaren.android.mine.tracking.MineTracker
import com.dallaren.android.eb.mine.util.immersiveStatusBarAndSetBackClick
import com.dallaren.android.eb.mine.widget.ListInfoItemLayout
import com.dallaren.android.log.LogDelegator
import com.dallaren.android.ui.extension.throttleClick
import com.dallaren.android.update.api.UpdateManagerApiDelegator

class AboutActivity : PermissionActivity() {

    /**
     * Time in milliseconds of the last tap on the version text. 0 means no tap yet, and
     * DebugUnlockClickListener treats that as a streak that is still going.
     */
    var lastClickTime: Long = 0L

    /**
     * Number of taps in the current quick streak; reaching 10 unlocks the hidden entry and resets
     * it to 0.
     */
    var clickCount: Int = 0

    /**
     * Created once with the activity, so the instance given to the update dialog is the same one
     * released in onDestroy.
     */
    val updateListener: UpdateToastListener = UpdateToastListener(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        ActivityAgent.onTrace("com.dallaren.android.eb.mine.ui.AboutActivity", "onCreate", true)
        if (PatchProxy.proxy(arrayOf(savedInstanceState), this, changeQuickRedirect, false, 6900)
            .isSupported) {
            ActivityAgent.onTrace("com.dallaren.android.eb.mine.ui.AboutActivity", "onCreate", false)
            return
        }
        super.onCreate(savedInstanceState)
        // The layout must be set before the findViewById calls here and in initView, or they would
        // find no views.
        setContentView(R.layout.a2)
        immersiveStatusBarAndSetBackClick(findViewById<EgglCommonTitleBar>(R.id.a6n))
        initView()
        ActivityAgent.onTrace("com.dallaren.android.eb.mine.ui.AboutActivity", "onCreate", false)
    }

    override fun onResume() {
        ActivityAgent.onTrace("com.dallaren.android.eb.mine.ui.AboutActivity", "onResume", true)
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 6901).isSupported) {
            ActivityAgent.onTrace("com.dallaren.android.eb.mine.ui.AboutActivity", "onResume", false)
            return
        }
        super.onResume()
        // Runs on every resume, so coming back to this screen reports another page show.
        MineTracker.reportPageShow("me_about_us")
        ActivityAgent.onTrace("com.dallaren.android.eb.mine.ui.AboutActivity", "onResume", false)
    }

    override fun getRequiredPermissions(): Array<String>? {
        return null
    }

    override fun getRationaleMessageId(): Int? {
        return null
    }

    override fun onPermissionsAccepted(permissions: List<String>) {
    }

    override fun onPermissionsRejected(permissions: List<String>) {
        if (PatchProxy.proxy(arrayOf(permissions), this, changeQuickRedirect, false, 6905)
            .isSupported) {
            return
        }

        LogDelegator.d("melbelor", "dial phone perms contain denied")
    }

    override fun onDestroy() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 6903).isSupported) {
            return
        }
        super.onDestroy()
        // Releases the same updateListener that CheckUpdateClickListener passes to the update
        // dialog.
        UpdateManagerApiDelegator.releaseListener(updateListener)
    }

    private fun initView() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 6897).isSupported) {
            return
        }
        // The status that comes back sets the check-update row's red point and label through
        // UpdateLabelListener.
        UpdateManagerApiDelegator.checkUpdateStatus(UpdateLabelListener(this))

        findViewById<ListInfoItemLayout>(R.id.p0).setOnClickListener(WebPageClickListener(this))

        // 版本信息
        findViewById<ListInfoItemLayout>(R.id.p6).throttleClick(block = VersionInfoClickListener(this))

        findViewById<ListInfoItemLayout>(R.id.p1).throttleClick(block = CheckUpdateClickListener(this))

        // 版本号展示
        val versionText = getString(
            R.string.qr,
            AppConfigDelegate.versionName
        )
        // Fills the format string qr with the app's versionName. The same text view is then made
        // the debug unlock target.
        findViewById<TextView>(R.id.ace).text = versionText
        unlockDebugButton()
    }


    private fun unlockDebugButton() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 6904).isSupported) {
            return
        }
        findViewById<TextView>(R.id.ace).setOnClickListener(DebugUnlockClickListener(this))
    }

    override fun onStop() {
        // super.onStop runs first. The pre-draw flush then runs only when
        // EnterTransitionCrashOptimizer has a context and the API level is 21 or higher, and any
        // Throwable from it is swallowed so onStop does not fail on it.
        superOnStop()
        // 刷新挂起的 pre-draw 回调，规避进场转场崩溃
        if (EnterTransitionCrashOptimizer.getContext() != null) {
            if (Build.VERSION.SDK_INT >= 21) {
                try {
                    window.decorView.viewTreeObserver.dispatchOnPreDraw()
                } catch (e: Throwable) {
                }
            }
        }
    }

    fun superOnStop() {
        super.onStop()
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        ActivityAgent.onTrace("com.dallaren.android.eb.mine.ui.AboutActivity", "onWindowFocusChanged", true)
        super.onWindowFocusChanged(hasFocus)
    }

    companion object {
        /**
         * Patch redirect shared by this activity. DebugUnlockClickListener also passes it when it
         * checks for a patched unlockDebug.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

}
