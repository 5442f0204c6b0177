/*
 * Forwards each HomeApi call to the implementation returned by impl(HomeApi::class) when this
 * object initializes. Before forwarding, each call is offered to PatchProxy with its own id. If
 * the proxy reports the call as supported, the patched result is returned, or the call simply
 * ends, and the delegate is not reached.
 */
package com.dallaren.android.eb.home_api

import androidx.fragment.app.Fragment

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.PatchProxyResult
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.news.common.service.manager.ext.impl

/**
 * The !! on the delegate lookup makes initializing this object throw a NullPointerException when
 * impl returns null.
 */
object HomeDelegator : HomeApi {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    /**
     * 代理对象
     */
    private val delegate = impl(HomeApi::class)!!

    override fun isTabUrl(url: String): Boolean {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(url), this, changeQuickRedirect, false, 3402)
        if (result.isSupported) return result.result as Boolean
        return delegate.isTabUrl(url)
    }

    override fun switchToTab(currentFragment: Fragment, tabIndex: Int) {
        if (PatchProxy.proxy(arrayOf<Any>(currentFragment, tabIndex), this, changeQuickRedirect, false, 3400).isSupported) return
        return delegate.switchToTab(currentFragment, tabIndex)
    }

    override fun switchToTabByUrl(currentFragment: Fragment, url: String) {
        if (PatchProxy.proxy(arrayOf<Any>(currentFragment, url), this, changeQuickRedirect, false, 3401).isSupported) return
        return delegate.switchToTabByUrl(currentFragment, url)
    }
}
