/*
 * Reacts to every emitted value, whatever it is, by logging and then forcing the fragment's view
 * model to reload the home page with the flag set to true.
 */
package com.dallaren.android.eb.homepage.main.fragment

import androidx.lifecycle.Observer
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.dallaren.android.log.LogDelegator

class OpenVipObserver(private val fragment: HomePageFragment) : Observer<Any?> {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun onChanged(o: Any?) {
        // When the patch proxy reports the call as supported, both the log and the reload are
        // skipped.
        if (PatchProxy.proxy(arrayOf<Any?>(o), this, changeQuickRedirect, false, 3036).isSupported) {
            return
        }
        LogDelegator.d("HomePageFragment", "event open vip")
        fragment.viewModel.loadHomePage(true)
    }
}
