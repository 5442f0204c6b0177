/*
 * A screen that hosts FunnyWorkFragment. onCreate sets the layout and status-bar handling, pads
 * the root by the status-bar height, adds the fragment and makes R.id.mp close the screen. Every
 * lifecycle method first calls PatchProxy.proxy with its own number and returns at once when the
 * result is supported, so none of its body runs. onCreate and onResume are bracketed by
 * ActivityAgent.onTrace calls, true at the start and false at the end, while onWindowFocusChanged
 * logs only the start.
 */
package com.dallaren.android.eb.dancer.worklist

import android.os.Build
import android.os.Bundle
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.selrirex.android.standard.ui.base.BaseActivity
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.hotfix.PatchProxy
import com.dallaren.android.eb.R
import com.bytedance.minddance.android.common.screen.ScreenUtils
import com.dallaren.android.ui.extension.setPaddingTop
import com.dallaren.android.ui.extension.throttleMutexClick

class FunnyWorkActivity : BaseActivity() {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        if(PatchProxy.proxy(arrayOf(savedInstanceState as Any?),this,changeQuickRedirect,false,3505).isSupported) {
            return
        }
        com.bytedance.apm.agent.v2.instrumentation.ActivityAgent.onTrace(
            "com.dallaren.android.eb.dancer.worklist.FunnyWorkActivity",
            "onCreate",
            true)
        super.onCreate(savedInstanceState)
        // its own layout: the code's short name cb is the feedback history's text item
        setContentView(R.layout.funny_work)
        BaseActivity.setupStatusBar(this,true)
        // This shifts the content down by exactly the status-bar height; for example, a height of
        // 72 gives a top padding of 72.
        findViewById<ConstraintLayout>(R.id.f0)?.let {
            it.setPaddingTop(ScreenUtils.getStatusBarHeight(this))
        }
        // This runs only on a fresh start, because after recreation the fragment manager restores
        // the earlier fragment itself.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.et, FunnyWorkFragment())
                .commit()
        }

        // Unlike the other lookups this one is not null-safe, so the layout must contain R.id.mp.
        findViewById<ImageView>(R.id.mp).throttleMutexClick {
            finish()
        }
        com.bytedance.apm.agent.v2.instrumentation.ActivityAgent.onTrace(
            "com.dallaren.android.eb.dancer.worklist.FunnyWorkActivity",
            "onCreate",
            false)
    }

    override fun onStop() {
        if(PatchProxy.proxy(arrayOf(),this,changeQuickRedirect,false,3508).isSupported) {
            return
        }
        // A second, static check; if supported, neither super.onStop
        // nor the pre-draw dispatch runs.
        if(PatchProxy.proxy(arrayOf(this),null,changeQuickRedirect,true,3512).isSupported) {
            return
        }
        onStopSuper()
        // The pre-draw dispatch runs only after super.onStop, on API 21 or newer, and only when
        // EnterTransitionCrashOptimizer has a context. Any throwable it raises is swallowed.
        if (com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer.getContext() != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                this.getWindow().getDecorView().getViewTreeObserver().dispatchOnPreDraw();
            }catch(ignored:Throwable) {
            }
        }
    }

    /**
     * This routes super.onStop through its own proxy check; when that check is supported, the
     * platform's onStop is skipped.
     */
    fun onStopSuper() {
        if(PatchProxy.proxy(arrayOf(),this,changeQuickRedirect,false,3509).isSupported) {
            return
        }
        super.onStop()
    }



    override fun onResume() {
        if(PatchProxy.proxy(arrayOf(),this,changeQuickRedirect,false,3510).isSupported) {
            return
        }
        com.bytedance.apm.agent.v2.instrumentation.ActivityAgent.onTrace(
            "com.dallaren.android.eb.dancer.worklist.FunnyWorkActivity",
            "onResume",
            true)
        super.onResume()
        com.bytedance.apm.agent.v2.instrumentation.ActivityAgent.onTrace(
            "com.dallaren.android.eb.dancer.worklist.FunnyWorkActivity",
            "onResume",
            false)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        // The Boolean reaches the proxy as a byte: 1 for true and 0 for false.
        if(PatchProxy.proxy(arrayOf<Any?>(if (hasFocus) 1.toByte() else 0.toByte()),
                this,changeQuickRedirect,false,3511).isSupported) {
            return
        }
        com.bytedance.apm.agent.v2.instrumentation.ActivityAgent.onTrace(
            "com.dallaren.android.eb.dancer.worklist.FunnyWorkActivity",
            "onWindowFocusChanged",
            true)
        super.onWindowFocusChanged(hasFocus)
    }
}
