/*
 * On any emitted value, logs the switch change with the current time in milliseconds and forces
 * the fragment's view model to reload the home page.
 */
package com.dallaren.android.eb.homepage.main.fragment

import androidx.lifecycle.Observer
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.dallaren.android.log.LogDelegator

class SwitchChangeObserver(private val fragment: HomePageFragment) : Observer<Any?> {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun onChanged(o: Any?) {
        // A supported patch proxy result skips both the log and the reload.
        if (PatchProxy.proxy(arrayOf<Any?>(o), this, changeQuickRedirect, false, 3037).isSupported) {
            return
        }
        LogDelegator.d("HomePageFragment", "change switch" + System.currentTimeMillis())
        fragment.viewModel.loadHomePage(true)
    }
}
