/*
 * Sets up the protocol screen: onCreate inflates activity_protocol, passes the title bar to
 * immersiveStatusBarAndSetBackClick, and then setupUserProtocol attaches the shared listeners to
 * the user-protocol and privacy rows. onStop reaches the framework onStop through callSuperOnStop
 * and then, when EnterTransitionCrashOptimizer has a context on API 21 or higher, runs a pre-draw
 * pass on the window's view tree. Every method first offers the call to PatchProxy and skips its
 * own body when that reports isSupported.
 */
package com.dallaren.android.eb.mine.ui

import android.os.Build
import android.os.Bundle
import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer
import com.selrirex.android.standard.ui.base.BaseActivity
import com.selrirex.android.standard.ui.titlebar.EgglCommonTitleBar
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.hotfix.PatchProxy
import com.dallaren.android.eb.R
import com.dallaren.android.eb.mine.util.immersiveStatusBarAndSetBackClick
import com.dallaren.android.eb.mine.widget.ListInfoItemLayout

class ProtocolActivity : BaseActivity() {

    override
    fun onCreate(savedInstanceState: Bundle?) {
        if (PatchProxy.proxy(arrayOf<Any?>(savedInstanceState), this, changeQuickRedirect, false, 7492).isSupported) {
            return
        }
        super.onCreate(savedInstanceState)
        // The layout must be set before the findViewById lookups here and in setupUserProtocol, or
        // they would find no views.
        setContentView(R.layout.activity_protocol)
        val titleBar = findViewById<EgglCommonTitleBar>(R.id.titleBar)
        immersiveStatusBarAndSetBackClick(this, titleBar)
        setupUserProtocol()
    }

    private fun setupUserProtocol() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 7493).isSupported) {
            return
        }
        // Both rows get the companion singletons, so no listener objects are created per activity
        // instance.
        findViewById<ListInfoItemLayout>(R.id.itemUserProtocol).setOnClickListener(UserProtocolClickListener.instance)
        findViewById<ListInfoItemLayout>(R.id.itemPrivacy).setOnClickListener(PrivacyClickListener.instance)
    }


    override fun onStop() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 7496).isSupported) {
            return
        }
        // A second, static check (null target, true, id 7498) against EnterTransitionStopHook's
        // redirect; if a patch takes it, neither the super call nor the pre-draw below runs.
        if (!PatchProxy.proxy(arrayOf<Any>(this), null, EnterTransitionStopHook.changeQuickRedirect, true, 7498).isSupported) {
            // The framework onStop completes before the manual pre-draw dispatch.
            callSuperOnStop()
            if (EnterTransitionCrashOptimizer.getContext() != null) {
                if (Build.VERSION.SDK_INT >= 21) {
                    try {
                        // Runs the decor view's registered pre-draw listeners once; any Throwable
                        // they raise is caught, so onStop still returns normally.
                        this.window.decorView.viewTreeObserver.dispatchOnPreDraw()
                    } catch (e: Throwable) {
                        // ignored
                    }
                }
            }
        }
    }

    /**
     * Lets the hooked onStop path reach super.onStop(), with its own proxy id 7497, so a patch can
     * replace just the super call.
     */
    fun callSuperOnStop() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 7497).isSupported) {
            return
        }
        super.onStop()
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
