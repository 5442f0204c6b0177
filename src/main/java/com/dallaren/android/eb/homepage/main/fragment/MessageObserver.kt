/*
 * Schedules a home page data refresh when the observed value changes: it clears all pending work
 * on the fragment's handler, then, if the fragment still has an activity, asks DelayActionUtil to
 * run RefreshOnMessageAction after 3000 ms.
 */
package com.dallaren.android.eb.homepage.main.fragment

import androidx.lifecycle.Observer
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.selrirex.android.common.ui.util.DelayActionUtil

internal class MessageObserver(val fragment: BaseChildFragment) : Observer<Any> {
    override fun onChanged(t: Any) {
        if (PatchProxy.proxy(arrayOf(t), this, changeQuickRedirect, false, 3746).isSupported) {
            return
        }

        // This also drops a pending DialogIndicatorDelayRunnable posted on the same handler.
        fragment.mHandler.removeCallbacksAndMessages(null)
        fragment.activity?.let {
            DelayActionUtil.postDelayAction(it, 3000L, RefreshOnMessageAction(this)
            )
        }
    }
    companion object {
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
