package com.dallaren.android.eb.home.impl

import androidx.fragment.app.Fragment
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.dallaren.android.activity_stack.ActivityStack
import com.dallaren.android.eb.home_api.HomeApi

class HomePlugin : HomeApi {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun switchToTab(currentFragment: Fragment, tabIndex: Int) {
        if (PatchProxy.proxy(arrayOf<Any?>(currentFragment, tabIndex), this, changeQuickRedirect, false, 3374).isSupported) {
            return
        }

        // Uses the fragment's activity if it is a MainActivity, otherwise the first MainActivity
        // on the activity stack. If neither exists, the call does nothing.
        val homeActivity = currentFragment?.activity as? MainActivity
            ?: ActivityStack.getActivities().find { it is MainActivity } as? MainActivity
            ?: return
        homeActivity.switchTab(tabIndex)
    }

    override fun switchToTabByUrl(currentFragment: Fragment, url: String) {
        if (PatchProxy.proxy(arrayOf<Any?>(currentFragment, url), this, changeQuickRedirect, false, 3375).isSupported) {
            return
        }

        val tabIndex = with(url) {
            when {
                url.startsWith("eb4823://tab/home") -> 0
                url.startsWith("eb4823://tab/daily_reading") -> 1
                url.startsWith("eb4823://tab/class_extension") -> 2
                url.startsWith("eb4823://tab/mine") -> 3
                else -> -1
            }
        }

        if (tabIndex != -1) {
            switchToTab(currentFragment, tabIndex)
        }
    }

    override fun isTabUrl(url: String): Boolean {
        val result = PatchProxy.proxy(arrayOf<Any?>(url), this, changeQuickRedirect, false, 3376)
        if (result.isSupported) {
            return result.result as Boolean
        }

        return url.startsWith("eb4823://tab")
    }
}
