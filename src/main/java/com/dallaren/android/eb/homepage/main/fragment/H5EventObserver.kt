/*
 * Listens for H5 events posted as plain values and, when the value equals the register-gift event
 * string, forces the fragment's view model to reload the home page.
 */
package com.dallaren.android.eb.homepage.main.fragment

import androidx.lifecycle.Observer
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.dallaren.android.log.LogDelegator

class H5EventObserver(private val fragment: HomePageFragment) : Observer<Any?> {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun onChanged(o: Any?) {
        if (PatchProxy.proxy(arrayOf<Any?>(o), this, changeQuickRedirect, false, 3035).isSupported) {
            return
        }
        LogDelegator.d("HomePageFragment", "receive h5 event:$o")
        // Any other event value is only logged, and nothing is reloaded.
        if (o == "event_ggk_received_register_gift") {
            fragment.viewModel.loadHomePage(true)
        }
    }
}
